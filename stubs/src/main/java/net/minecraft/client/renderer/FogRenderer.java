// Stand-in for Minecraft (not served here).
package net.minecraft.client.renderer;

public final class FogRenderer {
    public static void setupNoFog() { }
}
