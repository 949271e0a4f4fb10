// Stand-in for Minecraft (not served here).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.*;

public record BlockState(Block getBlock) {
    public boolean isAir() { return getBlock == Blocks.AIR; }

    public boolean canOcclude() { return getBlock.occludes() && !isAir(); }
}
