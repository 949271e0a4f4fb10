// Stand-in for Minecraft (not served here).
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager manager);

    /**
     * Runs at once here; Minecraft defers it to the game executor.
     */
    @Override
    default void reload(ResourceManager manager) { onResourceManagerReload(manager); }
}
