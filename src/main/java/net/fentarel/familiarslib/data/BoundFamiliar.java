package net.fentarel.familiarslib.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * A familiar encoded into an egg item.
 * <p>
 * {@code data} holds the familiar's saved data, with the entity type ID at key {@code id}.
 * <p>
 * Fresh eggs carry {@code fresh = true} and hold only the entity type. Recalled eggs keep
 * {@code fresh = false} and hold a specific, previously existing familiar.
 */
public record BoundFamiliar(UUID familiarId, UUID owner, CompoundTag data, int color, boolean fresh) {

    /**
     * Missing colour and fresh fields fall back to 0xFDF5E0 and false; fromTag uses the same
     * colour default, so keep the two in step.
     */
    public static final Codec<BoundFamiliar> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            UUIDUtil.CODEC.fieldOf("familiar").forGetter(BoundFamiliar::familiarId),
            UUIDUtil.CODEC.fieldOf("owner").forGetter(BoundFamiliar::owner),
            CompoundTag.CODEC.fieldOf("data").forGetter(BoundFamiliar::data),
            Codec.INT.optionalFieldOf("color", 0xFDF5E0).forGetter(BoundFamiliar::color),
            Codec.BOOL.optionalFieldOf("fresh", false).forGetter(BoundFamiliar::fresh)
    ).apply(instance, BoundFamiliar::new));

    /**
     * Field order here is the wire layout and must match on both ends.
     */
    public static final StreamCodec<ByteBuf, BoundFamiliar> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, BoundFamiliar::familiarId,
            UUIDUtil.STREAM_CODEC, BoundFamiliar::owner,
            ByteBufCodecs.COMPOUND_TAG, BoundFamiliar::data,
            ByteBufCodecs.INT, BoundFamiliar::color,
            ByteBufCodecs.BOOL, BoundFamiliar::fresh,
            BoundFamiliar::new
    );

    /** An egg holding a specific, previously existing familiar. */
    public static BoundFamiliar recalled(UUID familiarId, UUID owner, CompoundTag data, int color) {
        return new BoundFamiliar(familiarId, owner, data, color, false);
    }

    /** A fresh egg holding only the familiar's entity type, under a new random ID. */
    public static BoundFamiliar fresh(ResourceLocation type, UUID owner, int color) {
        CompoundTag data = new CompoundTag();
        data.putString("id", type.toString());
        // A new random ID on every call, so two fresh eggs never share one.
        return new BoundFamiliar(UUID.randomUUID(), owner, data, color, true);
    }

    /** The familiar's entity type, read from {@link #data}. */
    @Nullable
    public ResourceLocation type() {
        // Null when the stored id is not a valid resource location.
        return ResourceLocation.tryParse(data.getString("id"));
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("familiar", familiarId);
        tag.putUUID("owner", owner);
        // Copied so later changes to the returned tag do not reach this record's data.
        tag.put("data", data.copy());
        tag.putInt("color", color);
        tag.putBoolean("fresh", fresh);
        return tag;
    }

    @Nullable
    public static BoundFamiliar fromTag(CompoundTag tag) {
        // Missing identity or data makes this return null; a missing fresh key reads as false, so
        // the egg is treated as recalled.
        if (!tag.hasUUID("familiar") || !tag.hasUUID("owner") || !tag.contains("data")) return null;
        int color = tag.contains("color") ? tag.getInt("color") : 0xFDF5E0;
        return new BoundFamiliar(tag.getUUID("familiar"), tag.getUUID("owner"),
                tag.getCompound("data").copy(), color, tag.getBoolean("fresh"));
    }
}
