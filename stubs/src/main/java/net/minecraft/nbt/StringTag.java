// Stand-in for Minecraft (not served here).
package net.minecraft.nbt;

import java.io.*;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) { return new StringTag(value); }

    @Override
    public byte getId() { return TAG_STRING; }

    @Override
    public Tag copy() { return this; }

    @Override
    public void write(DataOutput out) throws IOException { out.writeUTF(value); }

    /**
     * Quotes and backslashes inside the value are not escaped, unlike Minecraft.
     */
    @Override
    public String toString() { return '"' + value + '"'; }
}
