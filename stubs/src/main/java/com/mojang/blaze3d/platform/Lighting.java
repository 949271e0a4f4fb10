// Stand-in for Blaze3D (not served here): light setups, which this stand-in does not shade with.
package com.mojang.blaze3d.platform;

public final class Lighting {
    public static void setupForEntityInInventory() { }
    public static void setupFor3DItems() { }
}
