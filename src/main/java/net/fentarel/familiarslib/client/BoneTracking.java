package net.fentarel.familiarslib.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Turns on {@link GeoBone#setTrackingMatrices bone tracking} and finds an entity's
 * baked GeckoLib model.
 */
public final class BoneTracking {
    private BoneTracking() {
    }

    /**
     * Enables tracking on every bone in the model and returns the bones that were actually
     * turned on, so they can be {@linkplain #restore restored} afterwards.
     */
    public static List<GeoBone> enable(BakedGeoModel model) {
        List<GeoBone> turnedOn = new ArrayList<>();
        forEachBone(model, bone -> {
            // Only bones that were off are recorded, so restore never switches off tracking that
            // was already on before enable.
            if (!bone.isTrackingMatrices()) {
                bone.setTrackingMatrices(true);
                turnedOn.add(bone);
            }
        });
        return turnedOn;
    }

    /** Turns tracking back off on the bones {@link #enable} turned on. */
    public static void restore(List<GeoBone> turnedOn) {
        for (GeoBone bone : turnedOn) {
            bone.setTrackingMatrices(false);
        }
    }

    /**
     * Returns null unless the entity's renderer is a GeoEntityRenderer and the entity itself is a
     * GeoAnimatable.
     */
    @Nullable
    public static BakedGeoModel bakedModelOf(Entity entity) {
        var renderer = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(entity);
        if (!(renderer instanceof GeoEntityRenderer<?> geo) || !(entity instanceof GeoAnimatable animatable)) {
            return null;
        }
        GeoModel model = geo.getGeoModel();
        return model.getBakedModel(model.getModelResource(animatable));
    }

    /**
     * Visits every bone depth-first, each parent before its children, starting from each top-level
     * bone in turn.
     */
    public static void forEachBone(BakedGeoModel model, Consumer<GeoBone> action) {
        for (GeoBone root : model.topLevelBones()) {
            forEachBone(root, action);
        }
    }

    /**
     * Recursion depth equals the bone nesting depth of the model.
     */
    private static void forEachBone(GeoBone bone, Consumer<GeoBone> action) {
        action.accept(bone);
        for (GeoBone child : bone.getChildBones()) {
            forEachBone(child, action);
        }
    }
}
