package net.fentarel.familiarslib.util.familiars;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.data.BoundFamiliar;
import net.fentarel.familiarslib.data.RecallableFamiliarsData;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.FamiliarEggItem;
import net.fentarel.familiarslib.network.ClientboundRecallListPacket;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Recalling familiars: records released and dead familiars, lists them for the player,
 * and binds a chosen one into an empty familiar egg held by the player.
 */
public final class FamiliarRecall {

    private FamiliarRecall() {}

    /**
     * Records a familiar the player released so it can be recalled later.
     *
     * @param familiarData the familiar's saved data; nothing is recorded when it is null
     */
    public static void recordRelease(ServerPlayer player, UUID familiarId, CompoundTag familiarData) {
        if (familiarData == null) return;
        ServerLevel level = player.serverLevel();
        RecallableFamiliarsData.get(level).add(player.getUUID(), familiarId, familiarData,
                RecallableFamiliarsData.Kind.RELEASED, level.getGameTime());
    }

    /**
     * Records a familiar that died so it can be recalled later, saved as a healthy familiar.
     */
    public static void recordDeath(AbstractSpellCastingPet familiar, ServerPlayer owner) {
        try {
            // Any failure while building or storing the record is logged instead of being thrown
            // to the caller.
            CompoundTag familiarData = FamiliarManager.createFamiliarNBT(familiar);
            // Saved at full health, without death, hurt, fire or active effect state.
            float maxHealth = familiar.getMaxHealth();
            familiarData.putFloat("currentHealth", maxHealth);
            familiarData.putFloat("Health", maxHealth);
            familiarData.remove("DeathTime");
            familiarData.remove("HurtTime");
            familiarData.remove("HurtByTimestamp");
            familiarData.remove("active_effects");
            familiarData.remove("Fire");
            // Falls back to the owner's level when the familiar's level is not a server level.
            ServerLevel level = familiar.level() instanceof ServerLevel sl ? sl : owner.serverLevel();
            RecallableFamiliarsData.get(level).add(owner.getUUID(), familiar.getUUID(), familiarData,
                    RecallableFamiliarsData.Kind.DEAD, level.getGameTime());
        } catch (Exception e) {
            FamiliarsLib.LOGGER.error("Failed to record dead familiar {} for recall", familiar.getUUID(), e);
        }
    }

    /** Opens the selection screen with the holder's recallable familiars. */
    public static void openRecallList(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        RecallableFamiliarsData store = RecallableFamiliarsData.get(level);
        List<RecallableFamiliarsData.Entry> entries = store.entriesFor(player.getUUID());
        // With no entries, no packet is sent and the screen does not open.
        if (entries.isEmpty()) {
            actionBar(player, Component.translatable("message.familiarslib.recall_shard.nothing")
                    .withStyle(ChatFormatting.YELLOW));
            return;
        }
        long now = level.getGameTime();
        List<ClientboundRecallListPacket.Entry> views = new ArrayList<>();
        for (RecallableFamiliarsData.Entry entry : entries) {
            views.add(new ClientboundRecallListPacket.Entry(entry.familiarId(), entry.data(),
                    entry.kind() == RecallableFamiliarsData.Kind.DEAD,
                    Math.max(0L, now - entry.gameTime())));
        }
        PacketDistributor.sendToPlayer(player, new ClientboundRecallListPacket(views));
    }

    /**
     * Binds the chosen familiar into an empty familiar egg held by the player, if it's still
     * recallable. The familiar is taken out of the record first, so it can't be bound twice.
     *
     * @param layerSlot the egg color layer used to tint the bound egg
     */
    public static void recall(ServerPlayer player, UUID familiarId, int layerSlot) {
        ItemStack egg = heldEmptyEgg(player);
        if (egg.isEmpty()) return; // the egg left the hand while the screen was open
        ServerLevel level = player.serverLevel();
        RecallableFamiliarsData store = RecallableFamiliarsData.get(level);
        // The choice comes back from the client, so it is looked up again for this player.
        RecallableFamiliarsData.Entry entry = store.find(player.getUUID(), familiarId).orElse(null);
        if (entry == null) {
            actionBar(player, Component.translatable("message.familiarslib.recall_shard.gone")
                    .withStyle(ChatFormatting.RED));
            return;
        }
        store.remove(player.getUUID(), familiarId);
        // The egg gets its own copy, apart from the record entry that was just removed.
        CompoundTag familiarData = entry.data().copy();
        egg.set(ComponentRegistry.BOUND_FAMILIAR, BoundFamiliar.recalled(familiarId,
                player.getUUID(), familiarData, eggColorOf(level, familiarData, layerSlot)));
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.PLAYERS, 1f, 1f);
        actionBar(player, Component.translatable("message.familiarslib.familiar_egg.bound",
                familiarName(entry.data())).withStyle(ChatFormatting.GREEN));
    }

    /**
     * The egg color for a familiar, read off a familiar rebuilt from its saved data
     * through the {@link EggColor} mapping for the given layer.
     */
    public static int eggColorOf(ServerLevel level, CompoundTag familiarData, int layerSlot) {
        try {
            EntityType<?> type = EntityType.byString(familiarData.getString("id")).orElse(null);
            if (type == null || !(type.create(level) instanceof AbstractSpellCastingPet familiar)) {
                // This default is also what the catch branch below returns.
                return 0xFDF5E0; // unknown kind, keep the untinted egg
            }
            // A copy is loaded, so loading cannot change the caller's data.
            familiar.load(familiarData.copy());
            // The familiar's own egg color is passed as the fallback for the layer.
            return EggColor.layerColor(familiar, layerSlot, familiar.getEggColor().color());
        } catch (Exception e) {
            FamiliarsLib.LOGGER.error("Failed to work out the egg color of a {}",
                    familiarData.getString("id"), e);
            return 0xFDF5E0;
        }
    }

    /** The custom name if it has one, else the entity type's name. */
    public static Component familiarName(CompoundTag data) {
        // The custom name is used as plain text. An unregistered id falls back to "?".
        if (data.contains("customName")) return Component.literal(data.getString("customName"));
        return EntityType.byString(data.getString("id")).map(EntityType::getDescription)
                .orElse(Component.literal("?"));
    }

    private static ItemStack heldEmptyEgg(ServerPlayer player) {
        // The main hand is checked before the off hand. Bound and typed eggs are skipped, so a
        // filled egg in the main hand does not hide an empty one in the off hand.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.getItem() instanceof FamiliarEggItem && !FamiliarEggItem.isBound(stack)
                    && FamiliarEggItem.familiarType(stack).isEmpty()) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    static void actionBar(ServerPlayer player, Component message) {
        // Sent straight to this player's connection, so only they see the message.
        player.connection.send(new ClientboundSetActionBarTextPacket(message));
    }
}
