// Stand-in for Minecraft (not served here).
package net.minecraft.nbt;

import java.io.*;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() { return TAG_LIST; }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : this) copy.add(tag.copy());
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        // Each element gets its own type byte, while Minecraft writes one element type byte for
        // the whole list.
        out.writeInt(size());
        for (Tag tag : this) NbtIo.writeAnyTag(tag, out);
    }
}
