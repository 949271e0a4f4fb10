/*
 * Holds a photographed familiar's head angles, sitting flag, animation ids and per-bone rotation,
 * position and scale, with a persistent Codec and a network StreamCodec at both the pose and bone
 * level. The compact constructors copy incoming lists and vectors, so later changes to the
 * caller's objects do not alter a built pose. The stream codecs reject oversized lists and strings
 * while decoding, but the persistent codec has no size limits. sanitized() returns a copy with the
 * same caps applied by truncation, plus finite-value clamping of every float.
 */
package net.fentarel.familiarslib.item.camera;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.Mth;

import org.joml.Vector3f;

/**
 * Bone-level snapshot a photograph bakes in, plus head angles, sitting state and animation ids.
 * Sizes are bounded against hostile wire/NBT input.
 */
public record FamiliarPose(
        float headYaw, float headPitch, boolean sitting,
        List<String> animations, List<BonePose> bones
) {

    /**
     * Decoding a bone list longer than this through STREAM_CODEC fails, while sanitized() instead
     * keeps only the first 256 bones.
     */
    public static final int MAX_BONES = 256;
    public static final int MAX_ANIMATIONS = 16;
    /**
     * Applies to bone names and animation ids; stringUtf8 rejects longer strings on the wire, and
     * trim() cuts them when sanitizing.
     */
    public static final int MAX_NAME_LENGTH = 96;
    public static final FamiliarPose EMPTY = new FamiliarPose(0f, 0f, false, List.of(), List.of());

    public record BonePose(String name, Vector3f rotation, Vector3f position, Vector3f scale) {

        /**
         * All four keys are required here, unlike the pose-level fields, so a bone entry missing
         * any of them fails to decode.
         */
        public static final Codec<BonePose> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                Codec.STRING.fieldOf("name").forGetter(BonePose::name),
                ExtraCodecs.VECTOR3F.fieldOf("rot").forGetter(BonePose::rotation),
                ExtraCodecs.VECTOR3F.fieldOf("pos").forGetter(BonePose::position),
                ExtraCodecs.VECTOR3F.fieldOf("scale").forGetter(BonePose::scale)
        ).apply(inst, BonePose::new));

        public static final StreamCodec<ByteBuf, BonePose> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.stringUtf8(MAX_NAME_LENGTH), BonePose::name,
                ByteBufCodecs.VECTOR3F, BonePose::rotation,
                ByteBufCodecs.VECTOR3F, BonePose::position,
                ByteBufCodecs.VECTOR3F, BonePose::scale,
                BonePose::new
        );

        /**
         * Vector3f is mutable, so each vector is copied to keep a caller's later edits out of this
         * bone.
         */
        public BonePose {
            rotation = new Vector3f(rotation);
            position = new Vector3f(position);
            scale = new Vector3f(scale);
        }

        /**
         * Non-finite components fall back to 0 for rotation and position and to 1 for scale, and
         * finite ones are clamped: scale.x of -2 becomes 0, NaN becomes 1, and a position.y of 100
         * becomes 64; rotation is bounded to ±25.132742.
         */
        BonePose sanitized() {
            return new BonePose(
                    trim(name),
                    new Vector3f(
                            clean(rotation.x, -25.132742f, 25.132742f, 0f),
                            clean(rotation.y, -25.132742f, 25.132742f, 0f),
                            clean(rotation.z, -25.132742f, 25.132742f, 0f)),
                    new Vector3f(clean(position.x, -64f, 64f, 0f),
                            clean(position.y, -64f, 64f, 0f),
                            clean(position.z, -64f, 64f, 0f)),
                    new Vector3f(clean(scale.x, 0f, 16f, 1f),
                            clean(scale.y, 0f, 16f, 1f),
                            clean(scale.z, 0f, 16f, 1f))
            );
        }
    }

    /**
     * Every field is optional with a default, so an empty compound decodes to the same values as
     * EMPTY.
     */
    public static final Codec<FamiliarPose> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.FLOAT.optionalFieldOf("head_yaw", 0f).forGetter(FamiliarPose::headYaw),
            Codec.FLOAT.optionalFieldOf("head_pitch", 0f).forGetter(FamiliarPose::headPitch),
            Codec.BOOL.optionalFieldOf("sitting", false).forGetter(FamiliarPose::sitting),
            Codec.STRING.listOf().optionalFieldOf("animations", List.of()).forGetter(FamiliarPose::animations),
            BonePose.CODEC.listOf().optionalFieldOf("bones", List.of()).forGetter(FamiliarPose::bones)
    ).apply(inst, FamiliarPose::new));

    /**
     * Fields go on the wire in declaration order; the list wrappers cap animations at 16 and bones
     * at 256 during decoding.
     */
    public static final StreamCodec<ByteBuf, FamiliarPose> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, FamiliarPose::headYaw,
            ByteBufCodecs.FLOAT, FamiliarPose::headPitch,
            ByteBufCodecs.BOOL, FamiliarPose::sitting,
            ByteBufCodecs.stringUtf8(MAX_NAME_LENGTH).apply(ByteBufCodecs.list(MAX_ANIMATIONS)),
            FamiliarPose::animations,
            BonePose.STREAM_CODEC.apply(ByteBufCodecs.list(MAX_BONES)),
            FamiliarPose::bones,
            FamiliarPose::new
    );

    /**
     * List.copyOf yields an unmodifiable list and throws on a null list or null element.
     */
    public FamiliarPose {
        animations = List.copyOf(animations);
        bones = List.copyOf(bones);
    }

    /** The first baked bone with this name, if any. */
    public Optional<BonePose> bone(String name) {
        // Linear scan in list order, so with duplicate names the earlier bone wins.
        return bones.stream().filter(bone -> bone.name().equals(name)).findFirst();
    }

    /** The first-listed animation, without anything up to and including its first ':'. */
    public Optional<String> mainAnimation() {
        // "mod:idle" yields "idle", "a:b:c" yields "b:c", a name with no colon is returned
        // unchanged, and an empty list gives an empty Optional.
        return animations.stream().findFirst().map(entry -> {
            int split = entry.indexOf(':');
            return split >= 0 ? entry.substring(split + 1) : entry;
        });
    }

    /**
     * Yaw is clamped to ±360 and then wrapped into the -180..180 range, so 270 becomes -90; pitch
     * is only clamped to ±90, and sitting is copied unchanged.
     */
    public FamiliarPose sanitized() {
        return new FamiliarPose(
                Mth.wrapDegrees(clean(headYaw, -360f, 360f, 0f)),
                clean(headPitch, -90f, 90f, 0f),
                sitting,
                animations.stream().limit(MAX_ANIMATIONS).map(FamiliarPose::trim).toList(),
                bones.stream().limit(MAX_BONES).map(BonePose::sanitized).toList()
        );
    }

    private static float clean(float value, float min, float max, float fallback) {
        // NaN and infinities cannot be clamped meaningfully, so they are replaced by the fallback
        // rather than passed to Mth.clamp.
        return Float.isFinite(value) ? Mth.clamp(value, min, max) : fallback;
    }

    private static String trim(String in) {
        // Counts UTF-16 chars, so a 200-char name keeps its first 96 chars.
        return in.length() > MAX_NAME_LENGTH ? in.substring(0, MAX_NAME_LENGTH) : in;
    }
}
