// Stand-in for Minecraft (not served here).
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    /**
     * A plain Block here, not Minecraft's AirBlock; only occlusion is switched off.
     */
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().noOcclusion()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));

    private Blocks() {}

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }
}
