// Stand-in for Minecraft (not served here).
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public record Style(TextColor getColor, Set<ChatFormatting> formats) {
    public static final Style EMPTY = new Style(null, Set.of());

    public Style withColor(TextColor color) { return new Style(color, formats); }

    public Style applyFormat(ChatFormatting format) {
        if (format.isColor()) return withColor(TextColor.fromRgb(format.getColor()));
        Set<ChatFormatting> set = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        set.add(format);
        return new Style(getColor, set);
    }
}
