// Stand-in for Minecraft (not served here).
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public class BakedQuad {
    private final float[] positions;
    private final int tintIndex;
    private final Direction direction;

    public BakedQuad(float[] positions, int tintIndex, Direction direction) {
        this.positions = positions;
        this.tintIndex = tintIndex;
        this.direction = direction;
    }

    public float[] getPositions() { return positions; }
    public Direction getDirection() { return direction; }
}
