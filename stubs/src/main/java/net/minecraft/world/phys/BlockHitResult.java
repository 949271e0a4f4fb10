// Stand-in for Minecraft (not served here).
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        this(location, direction, blockPos, inside, false);
    }

    /**
     * Direction and inside are not stored here, whereas Minecraft's hit result keeps and returns
     * both.
     */
    private BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside, boolean miss) {
        super(location);
        this.blockPos = blockPos;
        this.miss = miss;
    }

    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(location, direction, pos, false, true);
    }

    public BlockPos getBlockPos() { return blockPos; }

    @Override
    public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
