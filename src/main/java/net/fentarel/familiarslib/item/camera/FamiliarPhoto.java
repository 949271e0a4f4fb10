package net.fentarel.familiarslib.item.camera;

import com.mojang.authlib.GameProfile;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.familiars.FamiliarCosmeticSlot;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

/**
 * A familiar frozen into an item. One record is the whole card: the appearance it was taken in, the
 * pose it struck, and who shot and owns it.
 *
 * <p>Everything here is player-facing text or client-render input, so none of it is authority.
 */
public record FamiliarPhoto(ResourceLocation entityType, Appearance appearance, FamiliarPose pose, Info info) {
    /**
     * These field names are the saved form of every card, and renaming one stops older cards from
     * reading it.
     */
    public static final Codec<FamiliarPhoto> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.fieldOf("entity").forGetter(FamiliarPhoto::entityType),
            Appearance.CODEC.fieldOf("appearance").forGetter(FamiliarPhoto::appearance),
            // A card without a pose falls back to the empty snapshot.
            FamiliarPose.CODEC.optionalFieldOf("pose", FamiliarPose.EMPTY).forGetter(FamiliarPhoto::pose),
            Info.CODEC.fieldOf("info").forGetter(FamiliarPhoto::info)
    ).apply(i, FamiliarPhoto::new));

    /**
     * The composite's order is the wire order, and the pose is always sent, unlike in the saved
     * form.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FamiliarPhoto> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, FamiliarPhoto::entityType,
            Appearance.STREAM_CODEC, FamiliarPhoto::appearance,
            FamiliarPose.STREAM_CODEC, FamiliarPhoto::pose,
            Info.STREAM_CODEC, FamiliarPhoto::info,
            FamiliarPhoto::new
    );

    /**
     * Captures {@code familiar} as it stands right now, posed as {@code pose}. The live entity is
     * snapshotted deliberately, so later changes to it must not rewrite an old keepsake.
     */
    public static FamiliarPhoto capture(AbstractSpellCastingPet familiar, FamiliarPose pose, ServerPlayer photographer) {
        List<Integer> colors = new ArrayList<>(AbstractSpellCastingPet.LAYER_COUNT);
        // Slots 0 to 4 are captured. The tooltip scans the same five slots.
        for (int slot = 0; slot < AbstractSpellCastingPet.LAYER_COUNT; slot++) {
            colors.add(familiar.getLayerColor(slot));
        }

        // Appearance copies the hat and weapon, so the card never shares the familiar's own
        // stacks.
        Appearance appearance = new Appearance(colors,
                familiar.getCosmetic(FamiliarCosmeticSlot.HAT),
                familiar.getCosmetic(FamiliarCosmeticSlot.WEAPON));

        // The day is counted from 1: a day time of 0 to 23999 gives day 1, and 50000 gives day 3.
        Info info = new Info(
                familiar.hasCustomName() ? Optional.of(familiar.getCustomName().getString()) : Optional.empty(),
                ownerName(familiar, photographer.getServer()),
                photographer.getGameProfile().getName(),
                photographer.level().getDayTime() / 24_000L + 1L);

        return new FamiliarPhoto(BuiltInRegistries.ENTITY_TYPE.getKey(familiar.getType()), appearance, pose, info);
    }

    private static Optional<String> ownerName(AbstractSpellCastingPet familiar, MinecraftServer server) {
        UUID ownerId = familiar.getOwnerUUID();
        // Without an owner or a server, the card carries no owner line.
        if (ownerId == null || server == null) return Optional.empty();

        ServerPlayer online = server.getPlayerList().getPlayer(ownerId);
        if (online != null) return Optional.of(online.getGameProfile().getName());

        // Offline owners are looked up in the server's profile cache.
        GameProfileCache cache = server.getProfileCache();
        // An owner missing from the profile cache leaves the owner name empty.
        return cache == null ? Optional.empty() : cache.get(ownerId).map(GameProfile::getName);
    }

    /** The species, resolved. Absent when the entity type is not registered. */
    public Optional<EntityType<?>> type() {
        return BuiltInRegistries.ENTITY_TYPE.getOptional(entityType);
    }

    /** What the item is called anywhere a photo is named: the name the familiar had, or its species. */
    public Component displayName() {
        return info.customName().<Component>map(Component::literal).orElseGet(this::typeName);
    }

    /** The species' name, or the raw id when the type is not registered. */
    public Component typeName() {
        return type().map(EntityType::getDescription).orElseGet(() -> Component.literal(entityType.toString()));
    }

    /**
     * The dressing captured with the familiar. {@code colors} holds one tint per layer slot;
     * {@code -1} means the untinted skin.
     */
    public record Appearance(List<Integer> colors, ItemStack hat, ItemStack weapon) {
        /**
         * Colors are required when reading saved data. A missing hat or weapon reads as empty.
         */
        public static final Codec<Appearance> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.listOf().fieldOf("colors").forGetter(Appearance::colors),
                ItemStack.OPTIONAL_CODEC.optionalFieldOf("hat", ItemStack.EMPTY).forGetter(Appearance::hat),
                ItemStack.OPTIONAL_CODEC.optionalFieldOf("weapon", ItemStack.EMPTY).forGetter(Appearance::weapon)
        ).apply(i, Appearance::new));

        /**
         * At most 16 colors are accepted on the wire, while capture writes 5.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Appearance> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.INT.apply(ByteBufCodecs.list(16)), Appearance::colors,
                ItemStack.OPTIONAL_STREAM_CODEC, Appearance::hat,
                ItemStack.OPTIONAL_STREAM_CODEC, Appearance::weapon,
                Appearance::new
        );

        public Appearance {
            // This copy cannot be changed afterwards and rejects null elements.
            colors = List.copyOf(colors);
            // Each stack is trimmed to one, so the card records which item was worn, not how many.
            hat = hat.isEmpty() ? ItemStack.EMPTY : hat.copyWithCount(1);
            weapon = weapon.isEmpty() ? ItemStack.EMPTY : weapon.copyWithCount(1);
        }

        /** The tint for a slot, {@code -1} when absent. */
        public int color(int slot) {
            // A slot beyond the list reads as untinted, so a shorter saved list shows its missing
            // layers as original.
            return slot >= 0 && slot < colors.size() ? colors.get(slot) : -1;
        }

        @Override
        public boolean equals(Object other) {
            // ItemStack has no value equality. Comparing through matches lets two cards with the
            // same dressing compare equal.
            return this == other
                    || other instanceof Appearance that && colors.equals(that.colors)
                    && ItemStack.matches(hat, that.hat)
                    && ItemStack.matches(weapon, that.weapon);
        }

        @Override
        public int hashCode() {
            // This ignores the count, which stays consistent with equals because every stored
            // stack has a count of 1 or is empty.
            return Objects.hash(colors, ItemStack.hashItemAndComponents(hat), ItemStack.hashItemAndComponents(weapon));
        }
    }

    /**
     * Who and when, as written on the card. Plain strings, so a name still reads after its source has
     * changed.
     */
    public record Info(Optional<String> customName, Optional<String> ownerName, String photographer, long day) {
        public static final Codec<Info> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.optionalFieldOf("custom_name").forGetter(Info::customName),
                Codec.STRING.optionalFieldOf("owner").forGetter(Info::ownerName),
                Codec.STRING.fieldOf("photographer").forGetter(Info::photographer),
                Codec.LONG.fieldOf("day").forGetter(Info::day)
        ).apply(i, Info::new));

        /**
         * Only strings and a long are written, so a plain ByteBuf is enough here.
         */
        public static final StreamCodec<ByteBuf, Info> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.optional(ByteBufCodecs.STRING_UTF8), Info::customName,
                ByteBufCodecs.optional(ByteBufCodecs.STRING_UTF8), Info::ownerName,
                ByteBufCodecs.STRING_UTF8, Info::photographer,
                ByteBufCodecs.VAR_LONG, Info::day,
                Info::new
        );
    }
}
