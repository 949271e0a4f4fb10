// Stand-in for Minecraft (not served here).
package net.minecraft.network;

import io.netty.buffer.*;
import java.io.*;
import java.util.UUID;
import net.minecraft.nbt.*;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf() { super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE); }

    public static void writeNbt(ByteBuf buf, CompoundTag tag) {
        // Writes a boolean flag and then the compound body, while Minecraft writes the tag's type
        // byte, or a single end byte for null.
        buf.writeBoolean(tag != null);
        if (tag == null) return;
        try (ByteBufOutputStream out = new ByteBufOutputStream(buf)) {
            tag.write(out);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static CompoundTag readNbt(ByteBuf buf) {
        if (!buf.readBoolean()) return null;
        try (ByteBufInputStream in = new ByteBufInputStream(buf)) {
            CompoundTag tag = new CompoundTag();
            for (int i = in.readInt(); i > 0; i--) tag.put(in.readUTF(), NbtIo.readAnyTag(in));
            return tag;
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        writeNbt(this, tag);
        return this;
    }

    public CompoundTag readNbt() { return readNbt(this); }

    public FriendlyByteBuf writeVarInt(int value) {
        VarInt.write(this, value);
        return this;
    }

    public int readVarInt() { return VarInt.read(this); }

    public FriendlyByteBuf writeVarLong(long value) {
        VarInt.writeLong(this, value);
        return this;
    }

    public long readVarLong() { return VarInt.readLong(this); }

    public FriendlyByteBuf writeUUID(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID readUUID() { return new UUID(readLong(), readLong()); }
}
