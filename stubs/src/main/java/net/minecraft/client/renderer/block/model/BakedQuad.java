// Stand-in for Minecraft (not served here).
package net.minecraft.client.renderer.block.model;

public class BakedQuad {
    private final float[] positions;

    public BakedQuad(float[] positions) { this.positions = positions; }

    public float[] getPositions() { return positions; }
}
