// Stand-in for Minecraft (not served here).
package net.minecraft.client.renderer;

public final class LightTexture {
    public static final int FULL_BRIGHT = 15728880;
}
