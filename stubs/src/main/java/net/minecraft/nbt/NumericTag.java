// Stand-in for Minecraft (not served here).
package net.minecraft.nbt;

import java.io.*;

public record NumericTag(byte getId, Number value) implements Tag {
    @Override
    public Tag copy() { return this; }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (getId) {
            case TAG_BYTE -> out.writeByte(value.byteValue());
            case TAG_INT -> out.writeInt(value.intValue());
            case TAG_LONG -> out.writeLong(value.longValue());
            case TAG_FLOAT -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    /**
     * No type suffix is added, while Minecraft prints a byte 1 as 1b and a long 1 as 1L.
     */
    @Override
    public String toString() { return value.toString(); }
}
