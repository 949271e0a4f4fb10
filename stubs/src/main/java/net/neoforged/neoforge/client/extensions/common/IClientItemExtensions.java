// Stand-in for NeoForge (not served here).
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() { };
    BlockEntityWithoutLevelRenderer PLAIN_RENDERER = new BlockEntityWithoutLevelRenderer(null, null);

    static IClientItemExtensions of(Item item) { return Minecraft.getInstance().itemExtensions.getOrDefault(item, DEFAULT); }
    /**
     * One shared renderer built from nulls; NeoForge returns the item renderer's own.
     */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return PLAIN_RENDERER; }
}
