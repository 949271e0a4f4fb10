package net.fentarel.familiarslib.client.photo;

import java.util.Map;
import java.util.WeakHashMap;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.camera.FamiliarPose;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.cache.object.GeoBone;

/**
 * As poses congeladas das fotos, por entidade, aplicadas direto nos ossos do GeckoLib.
 * Guardadas numa WeakHashMap, que as solta junto com a entidade.
 */
public final class PhotoPoses {

    private static final Map<AbstractSpellCastingPet, FamiliarPose> POSES = new WeakHashMap<>();

    private PhotoPoses() {
    }

    public static void set(AbstractSpellCastingPet familiar, FamiliarPose pose) {
        // Replaces any earlier pose for the same entity.
        POSES.put(familiar, pose);
    }

    /** A última pose registrada para esta entidade, ou null. */
    @Nullable
    public static FamiliarPose get(AbstractSpellCastingPet familiar) {
        FamiliarPose pose = POSES.get(familiar);
        // Entities are equal by id, and a world familiar can carry the id of a preview made on the
        // client, so only the instance the pose was set on counts.
        return pose != null && POSES.keySet().stream().anyMatch(key -> key == familiar) ? pose : null;
    }

    /**
     * Copia rotação, posição e escala de cada osso da pose; ossos ausentes no modelo são ignorados.
     */
    public static void apply(AnimationProcessor<?> animationProcessor, FamiliarPose pose) {
        // Overwrites rotation, position and scale entirely. Model bones not named in the pose keep
        // their current values.
        for (FamiliarPose.BonePose bonePose : pose.bones()) {
            GeoBone bone = animationProcessor.getBone(bonePose.name());
            // Lets a pose whose bone names only partly match the model still apply to the bones
            // that do match.
            if (bone == null) {
                continue;
            }
            bone.setRotX(bonePose.rotation().x);
            bone.setRotY(bonePose.rotation().y);
            bone.setRotZ(bonePose.rotation().z);
            bone.setPosX(bonePose.position().x);
            bone.setPosY(bonePose.position().y);
            bone.setPosZ(bonePose.position().z);
            bone.setScaleX(bonePose.scale().x);
            bone.setScaleY(bonePose.scale().y);
            bone.setScaleZ(bonePose.scale().z);
        }
    }
}
