// Stand-in for GeckoLib (not served here).
package software.bernie.geckolib.model;

import com.google.gson.*;
import java.io.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.*;
import software.bernie.geckolib.cache.object.*;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<ResourceLocation, BakedGeoModel> BAKED = new HashMap<>();
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private BakedGeoModel current;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        BakedGeoModel model;
        synchronized (BAKED) {
            model = BAKED.computeIfAbsent(location, GeoModel::load);
        }
        if (model != current) processor.setActiveModel(current = model);
        return model;
    }

    public AnimationProcessor<T> getAnimationProcessor() { return processor; }

    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState, float partialTick) {
        // partialTick is unused here, unlike GeckoLib.
        processor.tickAnimation(animatable.getAnimatableInstanceCache().getManagerForId(instanceId), animationState);
    }

    /**
     * Reads only bone names, parents and pivots; cubes, rotations and other geometry that GeckoLib
     * bakes are skipped.
     */
    private static BakedGeoModel load(ResourceLocation location) {
        Map<String, GeoBone> bones = new HashMap<>();
        List<GeoBone> top = new ArrayList<>();
        try (Reader reader = ResourceManager.classPath().getResource(location)
                .orElseThrow(() -> new IllegalArgumentException("No model " + location)).openAsReader()) {
            JsonObject geo = JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            for (JsonElement element : geo.has("bones") ? geo.getAsJsonArray("bones") : new JsonArray()) {
                JsonObject data = element.getAsJsonObject();
                GeoBone parent = data.has("parent") ? bones.get(data.get("parent").getAsString()) : null;
                GeoBone bone = new GeoBone(parent, data.get("name").getAsString());
                JsonArray p = data.getAsJsonArray("pivot");
                if (p != null) bone.updatePivot(p.get(0).getAsFloat(), p.get(1).getAsFloat(), p.get(2).getAsFloat());
                (parent == null ? top : parent.getChildBones()).add(bone);
                bones.put(bone.getName(), bone);
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return new BakedGeoModel(List.copyOf(top));
    }
}
