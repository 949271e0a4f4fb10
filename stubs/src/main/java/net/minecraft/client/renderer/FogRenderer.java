// Stand-in for Minecraft (not served here): fog setup; this stand-in draws no fog.
package net.minecraft.client.renderer;

public final class FogRenderer {
    public static void setupNoFog() { }
}
