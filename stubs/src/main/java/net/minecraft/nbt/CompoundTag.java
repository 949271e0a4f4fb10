// Stand-in for Minecraft (not served here).
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import java.io.*;
import java.util.*;

public class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() {};

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() { return TAG_COMPOUND; }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        // Writes an int entry count, then the key, type byte and payload for each entry, while
        // Minecraft writes the type byte, key and payload for each entry and closes with an end
        // tag, with no count.
        out.writeInt(tags.size());
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeUTF(e.getKey());
            NbtIo.writeAnyTag(e.getValue(), out);
        }
    }

    public Set<String> getAllKeys() { return tags.keySet(); }

    public boolean isEmpty() { return tags.isEmpty(); }

    public Tag put(String key, Tag tag) { return tags.put(key, tag); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public void remove(String key) { tags.remove(key); }

    public void putString(String key, String value) { tags.put(key, new StringTag(value)); }

    public void putInt(String key, int value) { tags.put(key, new NumericTag(TAG_INT, value)); }

    public void putLong(String key, long value) { tags.put(key, new NumericTag(TAG_LONG, value)); }

    public void putFloat(String key, float value) { tags.put(key, new NumericTag(TAG_FLOAT, value)); }

    public void putDouble(String key, double value) { tags.put(key, new NumericTag(TAG_DOUBLE, value)); }

    public void putBoolean(String key, boolean value) {
        tags.put(key, new NumericTag(TAG_BYTE, (byte) (value ? 1 : 0)));
    }

    public void putUUID(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    public void putIntArray(String key, int[] value) { tags.put(key, new IntArrayTag(value.clone())); }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof IntArrayTag a ? a.value().clone() : new int[0];
    }

    public boolean hasUUID(String key) { return tags.get(key) instanceof IntArrayTag a && a.value().length == 4; }

    public UUID getUUID(String key) {
        int[] v = ((IntArrayTag) tags.get(key)).value();
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.value() : 0; }

    public int getInt(String key) { return number(key).intValue(); }

    public long getLong(String key) { return number(key).longValue(); }

    public float getFloat(String key) { return number(key).floatValue(); }

    public double getDouble(String key) { return number(key).doubleValue(); }

    public boolean getBoolean(String key) { return number(key).byteValue() != 0; }

    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag();
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    /**
     * Prints Java map form such as {a=1, b="x"}, not Minecraft's SNBT form {a:1b,b:"x"}.
     */
    @Override
    public String toString() { return tags.toString(); }
}
