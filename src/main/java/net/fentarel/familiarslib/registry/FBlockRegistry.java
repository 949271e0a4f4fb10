package net.fentarel.familiarslib.registry;

import net.fentarel.familiarslib.FamiliarsLib;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class FBlockRegistry {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(FamiliarsLib.MOD_ID);

    /** Where familiars are shrunk back into eggs; JEI shows it as the shrinking catalyst. */
    public static final DeferredBlock<Block> SHRINKING_STATION =
            BLOCKS.register("shrinking_station", () -> new Block(BlockBehaviour.Properties.of()));

    private FBlockRegistry() {}
}
