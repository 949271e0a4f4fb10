// Stand-in for Minecraft (not served here).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public final class Sheets {
    private static final RenderType CUTOUT_BLOCK = new RenderType(ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png"));

    public static RenderType cutoutBlockSheet() { return CUTOUT_BLOCK; }
}
