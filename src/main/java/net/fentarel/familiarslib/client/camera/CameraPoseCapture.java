/*
 * Builds the FamiliarPose sent with a photo by reading the familiar's GeckoLib animation manager,
 * looked up by entity id. It also reads the head yaw relative to the body, the pitch and the
 * sitting flag. Playing animations and bone snapshots are capped at FamiliarPose's limits. If
 * reading the animation state throws, the failure is logged and the pose is still built from the
 * lists gathered so far.
 */
package net.fentarel.familiarslib.client.camera;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.camera.FamiliarPose;
import net.minecraft.util.Mth;

import org.joml.Vector3f;
import org.slf4j.Logger;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.state.BoneSnapshot;

/**
 * Reads a familiar's current animation state off its GeckoLib animatable manager:
 * the playing animations and the bone snapshots.
 */
public final class CameraPoseCapture {
    private static final Logger LOGGER = LogUtils.getLogger();

    private CameraPoseCapture() {
    }

    public static FamiliarPose capture(AbstractSpellCastingPet familiar) {
        List<String> animations = new ArrayList<>();
        List<FamiliarPose.BonePose> bones = new ArrayList<>();
        try {
            // The manager may be absent, for example before this familiar has been animated on
            // this client; then both lists stay empty.
            AnimatableManager<?> manager = familiar.getAnimatableInstanceCache().getManagerForId(familiar.getId());
            if (manager != null) {
                // the current animation of each controller that isn't stopped
                for (AnimationController<?> controller : manager.getAnimationControllers().values()) {
                    if (controller.getAnimationState() == AnimationController.State.STOPPED) {
                        continue;
                    }
                    AnimationProcessor.QueuedAnimation current = controller.getCurrentAnimation();
                    // Each entry is recorded as controller name and animation name joined by a
                    // colon. Once the limit is reached, the remaining controllers are skipped
                    // rather than the loop ending.
                    if (current != null && animations.size() < FamiliarPose.MAX_ANIMATIONS) {
                        animations.add(controller.getName() + ":" + current.animation().name());
                    }
                }
                // sort by bone name so the order doesn't depend on HashMap iteration order.
                for (var entry : new TreeMap<>(manager.getBoneSnapshotCollection()).entrySet()) {
                    // Because the map is sorted, the cap keeps the alphabetically first bone
                    // names.
                    if (bones.size() >= FamiliarPose.MAX_BONES) {
                        break;
                    }
                    BoneSnapshot snap = entry.getValue();
                    bones.add(new FamiliarPose.BonePose(
                            entry.getKey(),
                            new Vector3f(snap.getRotX(), snap.getRotY(), snap.getRotZ()),
                            new Vector3f(snap.getOffsetX(), snap.getOffsetY(), snap.getOffsetZ()),
                            new Vector3f(snap.getScaleX(), snap.getScaleY(), snap.getScaleZ())));
                }
            }
        } catch (RuntimeException e) {
            // The photo still goes out with whatever was read before the failure.
            LOGGER.warn("Could not read the pose of {}", familiar, e);
        }
        // Head yaw is stored relative to the body and wrapped into the -180 to 180 range, e.g. a
        // head at 350 and a body at 10 give 340, which wraps to -20.
        return new FamiliarPose(
                Mth.wrapDegrees(familiar.getYHeadRot() - familiar.yBodyRot),
                familiar.getXRot(),
                familiar.getIsSitting(),
                animations,
                bones);
    }
}
