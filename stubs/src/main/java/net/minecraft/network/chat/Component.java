// Stand-in for Minecraft (not served here).
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    String getContentsString();

    Style getStyle();

    List<Component> getSiblings();

    default String getString() {
        StringBuilder out = new StringBuilder(getContentsString());
        for (Component sibling : getSiblings()) out.append(sibling.getString());
        return out.toString();
    }

    default MutableComponent copy() {
        MutableComponent copy = new MutableComponent(this instanceof MutableComponent m ? m.contents : getContentsString());
        copy.setStyle(getStyle());
        // Siblings are deep-copied here, whereas Minecraft's copy() puts the same sibling
        // components into a new list.
        getSiblings().forEach(s -> copy.append(s.copy()));
        return copy;
    }

    static MutableComponent literal(String text) { return new MutableComponent(text); }

    static MutableComponent translatable(String key) {
        return new MutableComponent(new TranslatableContents(key, new Object[0]));
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }
}
