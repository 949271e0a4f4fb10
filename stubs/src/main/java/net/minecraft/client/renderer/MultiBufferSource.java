// Stand-in for Minecraft (not served here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    static BufferSource immediate(ByteBufferBuilder buffer) { return new BufferSource(); }

    class BufferSource implements MultiBufferSource {
        public final List<Vertex> vertices = new ArrayList<>();
        private int drawn;

        public List<Vertex> pending() { return vertices.subList(drawn, vertices.size()); }
        public List<Vertex> vertices(ResourceLocation texture) { return vertices.stream().filter(v -> texture.equals(v.type.texture())).toList(); }
        /**
         * Only marks the vertices as drawn and renders nothing, unlike the game, which draws and
         * clears the batch.
         */
        public void endBatch() { drawn = vertices.size(); }

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return new VertexConsumer() {
                private Vertex v;

                public VertexConsumer addVertex(float x, float y, float z) { vertices.add(v = new Vertex(type, x, y, z)); return this; }
                public VertexConsumer setColor(int argb) { v.color = argb; return this; }
                // UV, overlay, light and normal are dropped, so only position and colour are kept.
                public VertexConsumer setUv(float u, float v) { return this; }
                public VertexConsumer setOverlay(int overlay) { return this; }
                public VertexConsumer setLight(int light) { return this; }
                public VertexConsumer setNormal(float x, float y, float z) { return this; }
            };
        }
    }

    final class Vertex {
        public final RenderType type;
        public final float x, y, z;
        public int color = -1;

        Vertex(RenderType type, float x, float y, float z) {
            this.type = type;
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
