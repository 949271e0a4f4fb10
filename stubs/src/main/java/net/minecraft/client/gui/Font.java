// Stand-in for Minecraft (not served here).
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import net.minecraft.network.chat.Component;

public class Font {
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    final FontMetrics metrics = GuiGraphics.newImage(1, 1).createGraphics().getFontMetrics(awt);

    /**
     * Widths come from an AWT font here, unlike Minecraft's own glyph widths.
     */
    public int width(String text) { return metrics.stringWidth(text); }
    public int width(Component text) { return width(text.getString()); }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int end = 0;
        while (end < text.length() && width(text.substring(0, end + 1)) <= maxWidth) end++;
        return text.substring(0, end);
    }
}
