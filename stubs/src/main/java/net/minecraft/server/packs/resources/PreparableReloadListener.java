// Stand-in for Minecraft (not served here): something reloaded when resources load.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
