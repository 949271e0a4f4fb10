// Stand-in for Minecraft (not served here).
package net.minecraft.client.renderer.block.model;

import java.util.Map;
import net.minecraft.world.item.ItemDisplayContext;

public record ItemTransforms(Map<ItemDisplayContext, ItemTransform> transforms) {
    public ItemTransform getTransform(ItemDisplayContext context) { return transforms.getOrDefault(context, ItemTransform.NO_TRANSFORM); }
}
