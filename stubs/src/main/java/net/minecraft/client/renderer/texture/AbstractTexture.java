// Stand-in for Minecraft (not served here).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.systems.RenderSystem;

public abstract class AbstractTexture implements AutoCloseable {
    protected int id = -1;

    public int getId() { return id == -1 ? id = RenderSystem.genTexture(null) : id; }

    @Override
    public void close() {
        if (id != -1) RenderSystem.deleteTexture(id);
        id = -1;
    }
}
