// Stand-in for Minecraft (not served here).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import org.joml.Vector3f;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    /**
     * Draws into an in-memory ARGB image of this size, where the game's GuiGraphics draws through
     * GPU buffers, so guiWidth and guiHeight report the image size.
     */
    public GuiGraphics(int width, int height) {
        image = newImage(width, height);
        g = image.createGraphics();
    }

    static BufferedImage newImage(int width, int height) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public BufferedImage image() { return image; }
    public int guiWidth() { return image.getWidth(); }
    public int guiHeight() { return image.getHeight(); }
    public PoseStack pose() { return pose; }
    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
    private Vector3f at(float x, float y) { return pose.last().pose().transformPosition(x, y, 0, new Vector3f()); }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        // Only two corners pass through the pose, so a rotated pose still fills an axis-aligned
        // box, unlike the game, which transforms each vertex.
        Vector3f a = at(x1, y1), b = at(x2, y2);
        int l = Math.round(Math.min(a.x, b.x)), t = Math.round(Math.min(a.y, b.y));
        g.setColor(new Color(color, true));
        g.fillRect(l, t, Math.round(Math.max(a.x, b.x)) - l, Math.round(Math.max(a.y, b.y)) - t);
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void drawImage(BufferedImage part, int x, int y) {
        Vector3f a = at(x, y);
        g.drawImage(part, Math.round(a.x), Math.round(a.y), null);
    }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, Component.literal(text), x, y, color, true); }
    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color, true); }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFF000000) == 0) color |= 0xFF000000; // alpha 0 counts as opaque, as in the game
        Vector3f a = at(x, y);
        g.setFont(font.awt);
        if (shadow) drawParts(font, text, Math.round(a.x) + 1, Math.round(a.y) + 1, color, true);
        return drawParts(font, text, Math.round(a.x), Math.round(a.y), color, false) - Math.round(a.x) + x;
    }

    // Each part in its own style colour, else its parent's.
    private int drawParts(Font font, Component text, int x, int y, int color, boolean shadow) {
        TextColor own = text.getStyle().getColor();
        if (own != null) color = color & 0xFF000000 | own.getValue();
        g.setColor(new Color(shadow ? (color & 0xFCFCFC) >> 2 | color & 0xFF000000 : color, true));
        g.drawString(text.getContentsString(), x, y + font.metrics.getAscent());
        x += font.width(text.getContentsString());
        for (Component sibling : text.getSiblings()) x = drawParts(font, sibling, x, y, color, shadow);
        return x;
    }

    // An item as a 16x16 square in its tint (grey when it has none), with what its custom renderer draws on top.
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        int tint = Minecraft.getInstance().getItemColors().getColor(stack, 0);
        fill(x, y, x + 16, y + 16, tint == -1 ? 0xFF8B8B8B : 0xFF000000 | tint);
        pose.pushPose();
        pose.translate(x + 8, y + 8, 150);
        pose.scale(16, -16, 16);
        pose.translate(-0.5F, -0.5F, -0.5F);
        IClientItemExtensions.of(stack.getItem()).getCustomRenderer().renderByItem(stack, ItemDisplayContext.GUI, pose, bufferSource, 15728880, 655360);
        flush();
        pose.popPose();
    }

    // Draws the quads given to bufferSource() since the last flush, flat in their vertex colour.
    public void flush() {
        List<MultiBufferSource.Vertex> quads = bufferSource.pending();
        for (int i = 0; i + 3 < quads.size(); i += 4) {
            Polygon polygon = new Polygon();
            for (int k = i; k < i + 4; k++) polygon.addPoint(Math.round(quads.get(k).x), Math.round(quads.get(k).y));
            g.setColor(new Color(quads.get(i).color, true));
            g.fillPolygon(polygon);
        }
        bufferSource.endBatch();
    }
}
