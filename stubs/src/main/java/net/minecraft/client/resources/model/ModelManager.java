// Stand-in for Minecraft (not served here).
package net.minecraft.client.resources.model;

import com.google.gson.*;
import java.io.Reader;
import java.util.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.core.Direction;
import net.minecraft.server.packs.resources.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Vector3f;

public class ModelManager {
    // Corners of each face in Direction order, one digit per axis: 0 = the element's "from", 1 = its "to".
    private static final String[] CORNERS = {"001000100101", "010011111110", "110100000010", "011001101111", "010000001011", "111101100110"};
    private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

    private record Baked(Map<Direction, List<BakedQuad>> quads, ItemTransforms getTransforms) implements BakedModel {
        public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random) { return quads.getOrDefault(side, List.of()); }
    }

    public BakedModel getModel(ModelResourceLocation id) {
        // An unknown id gets an empty model with no quads, where the game returns its missing
        // model.
        return models.getOrDefault(id, new Baked(Map.of(), new ItemTransforms(Map.of())));
    }

    public void bake(Set<ModelResourceLocation> ids, ResourceManager resources) {
        models.clear();
        for (ModelResourceLocation id : ids) {
            resources.getResource(id.id().withPath("models/" + id.id().getPath() + ".json")).ifPresent(r -> models.put(id, bake(r)));
        }
    }

    /**
     * Reads only the elements' from/to boxes, face cullfaces and display transforms; parents,
     * textures, UVs and element rotations are ignored, unlike the game's model loader.
     */
    private static BakedModel bake(Resource resource) {
        JsonObject json;
        try (Reader reader = resource.openAsReader()) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) { throw new IllegalStateException("Bad model " + resource, e); }
        Map<Direction, List<BakedQuad>> quads = new HashMap<>();
        for (JsonElement e : json.has("elements") ? json.getAsJsonArray("elements") : new JsonArray()) {
            JsonObject element = e.getAsJsonObject(), faces = element.getAsJsonObject("faces");
            Vector3f from = vec(element, "from", 1 / 16F, 0), to = vec(element, "to", 1 / 16F, 0);
            for (Direction dir : Direction.values()) {
                JsonObject face = faces == null ? null : faces.getAsJsonObject(dir.name().toLowerCase(Locale.ROOT));
                if (face == null) continue;
                float[] pos = new float[12];
                for (int i = 0; i < 12; i++) pos[i] = (CORNERS[dir.ordinal()].charAt(i) == '0' ? from : to).get(i % 3);
                Direction cull = face.has("cullface") ? Direction.valueOf(face.get("cullface").getAsString().toUpperCase(Locale.ROOT)) : null;
                quads.computeIfAbsent(cull, d -> new ArrayList<>())
                        .add(new BakedQuad(pos));
            }
        }
        Map<ItemDisplayContext, ItemTransform> transforms = new EnumMap<>(ItemDisplayContext.class);
        JsonObject display = json.has("display") ? json.getAsJsonObject("display") : new JsonObject();
        for (ItemDisplayContext context : ItemDisplayContext.values()) {
            for (String key : display.keySet()) {
                if (key.replace("_", "").equalsIgnoreCase(context.name().replace("_", ""))) {
                    JsonObject t = display.getAsJsonObject(key);
                    // Translation and scale are not clamped, unlike the game, which limits both
                    // when it reads a display transform.
                    transforms.put(context, new ItemTransform(vec(t, "rotation", 1, 0), vec(t, "translation", 1 / 16F, 0), vec(t, "scale", 1, 1)));
                }
            }
        }
        return new Baked(quads, new ItemTransforms(transforms));
    }

    private static Vector3f vec(JsonObject json, String key, float scale, float fallback) {
        JsonArray a = json.getAsJsonArray(key);
        return a == null ? new Vector3f(fallback) : new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat()).mul(scale);
    }
}
