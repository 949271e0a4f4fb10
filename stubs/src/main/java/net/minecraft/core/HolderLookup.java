// Stand-in for Minecraft (not served here): lookups of registry entries while saving and loading.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        Provider EMPTY = new Provider() {};
    }
}
