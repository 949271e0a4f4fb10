// Stand-in for Minecraft (not served here).
package net.minecraft.nbt;

import java.io.*;
import java.util.Arrays;

public record IntArrayTag(int[] value) implements Tag {
    @Override
    public byte getId() { return TAG_INT_ARRAY; }

    @Override
    public Tag copy() { return new IntArrayTag(value.clone()); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int v : value) out.writeInt(v);
    }

    @Override
    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.value, value); }

    @Override
    public int hashCode() { return Arrays.hashCode(value); }

    /**
     * Prints [1, 2], not Minecraft's SNBT form [I;1,2].
     */
    @Override
    public String toString() { return Arrays.toString(value); }
}
