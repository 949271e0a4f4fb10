// Stand-in for Blaze3D (not served here).
package com.mojang.blaze3d.platform;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;

public class NativeImage implements AutoCloseable {
    private final int width, height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getPixelRGBA(int x, int y) { return pixels()[y * width + x]; }
    public void setPixelRGBA(int x, int y, int abgr) { pixels()[y * width + x] = abgr; }
    @Override public void close() { pixels = null; }

    private int[] pixels() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels;
    }

    /**
     * Copies from the pixel array of the stub target owning the bound texture and ignores level,
     * where Blaze3D reads the bound GL texture back.
     */
    public void downloadTexture(int level, boolean opaque) {
        RenderTarget t = RenderSystem.targetOf(RenderSystem.getBoundTexture());
        if (t == null) throw new IllegalStateException("No readable texture bound");
        for (int y = 0; y < Math.min(height, t.height); y++) {
            for (int x = 0; x < Math.min(width, t.width); x++) pixels()[y * width + x] = t.pixels()[y * t.width + x] | (opaque ? 0xFF000000 : 0);
        }
    }

    public void flipY() {
        int[] row = new int[width], p = pixels();
        for (int y = 0; y < height / 2; y++) {
            int other = (height - 1 - y) * width;
            System.arraycopy(p, y * width, row, 0, width);
            System.arraycopy(p, other, p, y * width, width);
            System.arraycopy(row, 0, p, other, width);
        }
    }

    public static int abgrToArgb(int p) { return p & 0xFF00FF00 | (p & 0xFF) << 16 | p >> 16 & 0xFF; }
}
