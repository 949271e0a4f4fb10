// Stand-in for Minecraft (not served here).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor getColor) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(TextColor color) { return new Style(color); }

    public Style applyFormat(ChatFormatting format) {
        // Non-colour formats are ignored here, unlike Minecraft's Style.
        return format.isColor() ? withColor(TextColor.fromRgb(format.getColor())) : this;
    }
}
