// Stand-in for Blaze3D (not served here).
package com.mojang.blaze3d.platform;

public final class Lighting {
    public static void setupForEntityInInventory() { }
    public static void setupFor3DItems() { }
}
