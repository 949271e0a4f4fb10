// Stand-in for GeckoLib (not served here).
package software.bernie.geckolib.animation;

import java.util.*;
import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.state.BoneSnapshot;
import software.bernie.geckolib.cache.object.*;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public void setActiveModel(BakedGeoModel model) {
        bones.clear();
        model.topLevelBones().forEach(this::registerGeoBone);
    }

    public void registerGeoBone(GeoBone bone) {
        bones.put(bone.getName(), bone);
        bone.getChildBones().forEach(this::registerGeoBone);
    }

    public @Nullable GeoBone getBone(String boneName) { return bones.get(boneName); }

    public void tickAnimation(AnimatableManager<T> manager, AnimationState<T> state) {
        // Controllers only update their state, and no keyframes move any bone, unlike GeckoLib.
        manager.getAnimationControllers().values().forEach(c -> c.process(state));
        Map<String, BoneSnapshot> snapshots = manager.getBoneSnapshotCollection();
        snapshots.clear();
        bones.forEach((name, bone) -> snapshots.put(name, new BoneSnapshot(bone)));
    }

    public record QueuedAnimation(Animation animation) {
    }
}
