// Stand-in for Minecraft (not served here).
package net.minecraft.client.resources.model;

import java.util.List;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface BakedModel {
    List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random);
    ItemTransforms getTransforms();
}
