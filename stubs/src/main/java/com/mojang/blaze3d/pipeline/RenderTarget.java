// Stand-in for Blaze3D (not served here).
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.Arrays;
import org.joml.Matrix4f;
import org.joml.Vector4f;

public abstract class RenderTarget {
    private static RenderTarget bound;
    public final int width, height;
    protected int[] pixels;
    protected int colorTextureId, clearColor;

    protected RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
        colorTextureId = RenderSystem.genTexture(this);
    }

    public static RenderTarget current() { return bound; }
    /**
     * clear only fills the in-memory pixel array with the clear color, where Blaze3D clears the
     * framebuffer's color and depth on the GPU.
     */
    public void clear(boolean onOsx) { Arrays.fill(pixels, clearColor); }
    /**
     * Only records this target as current and ignores setViewport, where Blaze3D binds the
     * framebuffer and can set the viewport.
     */
    public void bindWrite(boolean setViewport) { bound = this; }
    public int getColorTextureId() { return colorTextureId; }
    public int[] pixels() { return pixels; }

    public void setClearColor(float r, float g, float b, float a) {
        clearColor = (int) (a * 255) << 24 | (int) (b * 255) << 16 | (int) (g * 255) << 8 | (int) (r * 255);
    }

    public void destroyBuffers() {
        RenderSystem.deleteTexture(colorTextureId);
        colorTextureId = -1;
        if (bound == this) bound = null;
    }

    // Fills the screen rectangle covered by the box's eight corners, each projected through the transform.
    public void fillBox(Matrix4f transform, float x0, float y0, float z0, float x1, float y1, float z1, int abgr) {
        float minX = 1, minY = 1, maxX = -1, maxY = -1;
        for (int i = 0; i < 8; i++) {
            Vector4f p = transform.transform(new Vector4f((i & 1) == 0 ? x0 : x1, (i & 2) == 0 ? y0 : y1, (i & 4) == 0 ? z0 : z1, 1));
            if (p.w <= 0) return;
            minX = Math.min(minX, p.x / p.w);
            maxX = Math.max(maxX, p.x / p.w);
            minY = Math.min(minY, p.y / p.w);
            maxY = Math.max(maxY, p.y / p.w);
        }
        int px0 = Math.round((minX + 1) / 2 * width), px1 = Math.round((maxX + 1) / 2 * width);
        for (int y = Math.max(0, Math.round((minY + 1) / 2 * height)); y < Math.min(height, Math.round((maxY + 1) / 2 * height)); y++) {
            if (px1 > px0) Arrays.fill(pixels, y * width + px0, y * width + px1, abgr);
        }
    }
}
