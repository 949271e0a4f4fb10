// Stand-in for Minecraft (not served here).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public final class VarInt {
    private VarInt() {}

    public static void write(ByteBuf buf, int value) { writeLong(buf, value & 0xFFFFFFFFL); }

    /**
     * Accepts up to ten bytes and drops the high bits, while Minecraft's VarInt.read rejects more
     * than five.
     */
    public static int read(ByteBuf buf) { return (int) readLong(buf); }

    public static void writeLong(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
    }

    public static long readLong(ByteBuf buf) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 70) throw new IllegalArgumentException("VarLong too big");
            byte b = buf.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }
}
