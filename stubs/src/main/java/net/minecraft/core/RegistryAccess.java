// Stand-in for Minecraft (not served here): the registries a level saves and loads with.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
