// Stand-in for Minecraft (not served here).
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    final Object contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(Object contents) { this.contents = contents; }

    @Override
    public String getContentsString() {
        return contents instanceof TranslatableContents t ? t.resolve() : (String) contents;
    }

    @Override
    public Style getStyle() { return style; }

    @Override
    public List<Component> getSiblings() { return siblings; }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) { return append(Component.literal(text)); }

    public MutableComponent withStyle(UnaryOperator<Style> change) { return setStyle(change.apply(style)); }

    /**
     * Non-color formats such as BOLD change nothing, because Style.applyFormat keeps only colors,
     * while Minecraft applies them as well.
     */
    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) style = style.applyFormat(format);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) { return withStyle(new ChatFormatting[]{format}); }

    @Override
    public String toString() { return getString(); }
}
