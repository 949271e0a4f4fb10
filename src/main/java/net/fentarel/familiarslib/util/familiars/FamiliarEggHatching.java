package net.fentarel.familiarslib.util.familiars;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.block.entity.AbstractFamiliarBedBlockEntity;
import net.fentarel.familiarslib.compendium.FamiliarCompendium;
import net.fentarel.familiarslib.data.BoundFamiliar;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.FamiliarEggItem;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.util.consumables.FamiliarConsumableIntegration;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

/**
 * Hatching rules for a familiar egg resting in a familiar bed: incubation visuals,
 * waiting for room in the owner's roster, and hatching a new or recalled familiar.
 */
public final class FamiliarEggHatching {

    private static final double HINT_RANGE = 16.0;
    private static final int HINT_EVERY_CHECKS = 10;

    private FamiliarEggHatching() {}

    /** One step: visuals while incubating, hatch when done. */
    public static void tick(AbstractFamiliarBedBlockEntity be, ServerLevel level, int ticks) {
        BoundFamiliar egg = be.getEgg();
        if (egg == null) return;
        // Visuals and the hatching hint are centred a quarter block above the egg.
        Vec3 at = be.getEggPosition().add(0, 0.25, 0);
        float progress = be.getEggProgress(level.getGameTime());

        // Progress below 0.5 shows nothing. From 0.5 to 0.85, about one call in four sends 3
        // particles. From 0.85 up to hatching, every call plays a crack and sends 6.
        if (progress < 1f) {
            if (progress >= 0.85f) {
                level.playSound(null, at.x, at.y, at.z, SoundEvents.TURTLE_EGG_CRACK,
                        SoundSource.BLOCKS, 0.6f, 0.9f + level.random.nextFloat() * 0.2f);
                level.sendParticles(ParticleTypes.ENCHANT, at.x, at.y, at.z, 6, 0.15, 0.15, 0.15, 0.3);
            } else if (progress >= 0.5f && level.random.nextInt(4) == 0) {
                level.sendParticles(ParticleTypes.ENCHANT, at.x, at.y, at.z, 3, 0.15, 0.15, 0.15, 0.3);
            }
            // An incubating egg never reaches the owner, roster or hatching checks.
            return;
        }

        // Done incubating: hatch only while the owner is online and in this level
        ServerPlayer owner = level.getServer().getPlayerList().getPlayer(egg.owner());
        if (owner == null || owner.serverLevel() != level) return;
        // This roster is read for the checks below and passed on to hatch() for a recalled egg.
        FamiliarRoster roster = FamiliarRoster.of(owner);

        // A recalled familiar that already exists in the roster or in the world would be
        // duplicated by hatching, so the egg is popped instead.
        if (!egg.fresh() && (roster.hasFamiliar(egg.familiarId())
                || level.getEntity(egg.familiarId()) != null)) {
            FamiliarsLib.LOGGER.warn(
                    "Familiar egg at {} holds familiar {} which already exists, popping the egg",
                    be.getBlockPos(), egg.familiarId());
            popEgg(be, level);
            return;
        }

        // No room yet: hold the egg and prod the owner (only while they're close enough),
        // rather than hatch a familiar that can't fit.
        Component hold = null;
        if (!roster.canTameMoreFamiliars()) {
            hold = Component.translatable("message.familiarslib.familiar_egg.no_room",
                    FamiliarRecall.familiarName(egg.data()));
        } else {
            // The summoned list is refreshed before counting, so the cap is checked against the
            // current list.
            FamiliarManager.refreshSummonedFamiliars(owner, roster);
            // At 10 or more summoned familiars the egg is held, even when the roster has room to
            // tame.
            if (roster.getSummonedFamiliarCount() >= 10) {
                hold = Component.translatable("message.familiarslib.familiar_egg.no_summon_room",
                        FamiliarRecall.familiarName(egg.data()));
            }
        }
        if (hold != null) {
            // The message goes out only on every tenth tick value (0, 10, 20 and so on) and within
            // 16 blocks. The holding particles go out on every call.
            if (ticks % HINT_EVERY_CHECKS == 0
                    && owner.position().distanceTo(at) <= HINT_RANGE) {
                FamiliarRecall.actionBar(owner, hold.copy().withStyle(ChatFormatting.YELLOW));
            }
            level.sendParticles(ParticleTypes.ENCHANT, at.x, at.y, at.z, 2, 0.15, 0.15, 0.15, 0.2);
            return;
        }

        // A fresh egg builds a new familiar from its type id; a recalled egg rebuilds one from its
        // saved data.
        if (egg.fresh()) hatchNew(be, level, owner, egg);
        else hatch(be, level, owner, roster, egg);
    }

    /** Hatches a fresh egg into a brand new familiar for the owner. */
    private static void hatchNew(AbstractFamiliarBedBlockEntity be, ServerLevel level,
                                 ServerPlayer owner, BoundFamiliar egg) {
        ResourceLocation typeId = egg.type();
        // A null type id and an unregistered id both end here as a null entity, which leads to the
        // pop branch.
        EntityType<?> type = typeId == null ? null
                : BuiltInRegistries.ENTITY_TYPE.getOptional(typeId).orElse(null);
        Entity entity = type == null ? null : type.create(level);

        // An unknown or non-familiar type pops the egg intact instead of hatching nothing.
        if (!(entity instanceof AbstractSpellCastingPet familiar)) {
            FamiliarsLib.LOGGER.error(
                    "Familiar egg at {} is for an unknown familiar type '{}', popping the egg",
                    be.getBlockPos(), typeId);
            popEgg(be, level);
            return;
        }

        // The egg leaves the bed only after the type check, so an unknown type drops it intact
        // instead.
        be.takeEgg();
        Vec3 at = be.getSleepPosition();
        familiar.setIsImpostor(false);
        familiar.moveTo(at.x, at.y, at.z, level.random.nextFloat() * 360f, 0f);
        familiar.setOwnerUUID(owner.getUUID());
        familiar.setPersistenceRequired();
        level.addFreshEntity(familiar);
        // The new familiar starts at half health, so a max of 20 gives 10.
        familiar.setHealth(familiar.getMaxHealth() * 0.5f);

        FamiliarRoster roster = FamiliarRoster.of(owner);
        // The roster data is built after the health is halved, so it records the halved value.
        if (!roster.tryAddTamedFamiliar(familiar.getUUID(), FamiliarManager.createFamiliarNBT(familiar))) {
            familiar.discard(); // the roster refused it: put the egg back, already fully incubated, to retry later
            be.placeEgg(egg, level.getGameTime() - AbstractFamiliarBedBlockEntity.INCUBATION_TICKS);
            return;
        }
        roster.addSummonedFamiliar(familiar.getUUID());
        // A hatched familiar becomes selected only when none is selected yet.
        if (roster.getSelectedFamiliarId() == null) roster.setSelectedFamiliarId(familiar.getUUID());
        FamiliarAttributesHelper.handleFamiliarSummoned(owner, familiar);
        FamiliarCompendium.discover(owner, familiar);
        familiar.onAdoptedBy(owner);
        CriteriaTriggersRegistry.SHARD_TRIGGER.get().trigger(owner);
        FamiliarSync.snapshot(owner, familiar.getUUID());
        FamiliarManager.syncFamiliarData(owner, roster);

        level.playSound(null, at.x, at.y, at.z, SoundEvents.TURTLE_EGG_HATCH, SoundSource.BLOCKS, 1f, 1f);
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, at.x, at.y + 0.4, at.z, 12, 0.3, 0.3, 0.3, 0.05);
        FamiliarRecall.actionBar(owner, Component.translatable(
                "message.familiarslib.familiar_egg.hatched", familiar.getDisplayName())
                .withStyle(ChatFormatting.GREEN));
    }

    private static void hatch(AbstractFamiliarBedBlockEntity be, ServerLevel level,
                              ServerPlayer owner, FamiliarRoster roster, BoundFamiliar egg) {
        // The health keys written below go to this copy, so the egg's own data stays as it was if
        // the roster refuses.
        CompoundTag nbt = egg.data().copy();
        EntityType<?> type = EntityType.byString(nbt.getString("id")).orElse(null);
        Entity entity = type == null ? null : type.create(level);

        // An unknown or broken id pops the egg intact instead of creating a bodiless roster entry.
        if (!(entity instanceof AbstractSpellCastingPet familiar)) {
            FamiliarsLib.LOGGER.error(
                    "Familiar egg at {} holds an unknown familiar type '{}', popping the egg",
                    be.getBlockPos(), nbt.getString("id"));
            popEgg(be, level);
            return;
        }

        // Load the whole saved snapshot back into the new body, keeping the familiar's UUID.
        familiar.load(nbt);
        // The UUID is set after load() so the body keeps the id the egg, the roster and the
        // existence check all use.
        familiar.setUUID(egg.familiarId());
        FamiliarConsumableIntegration.loadConsumableData(familiar, nbt);
        FamiliarConsumableIntegration.applyConsumableModifiers(familiar);

        // A hatched familiar starts at half health.
        familiar.setHealth(familiar.getMaxHealth() * 0.5f);
        // Both health keys are written so the roster entry matches the half-health body.
        nbt.putFloat("currentHealth", familiar.getHealth());
        nbt.putFloat("Health", familiar.getHealth());

        // If the roster refuses the familiar, the egg stays in the bed.
        if (!roster.tryAddTamedFamiliar(egg.familiarId(), nbt)) return;
        // The egg is taken only after the roster accepted the familiar, so a refusal leaves it to
        // try again on a later tick.
        be.takeEgg();

        Vec3 at = be.getSleepPosition();
        familiar.moveTo(at.x, at.y, at.z, level.random.nextFloat() * 360f, 0f);
        roster.addSummonedFamiliar(egg.familiarId());
        if (roster.getSelectedFamiliarId() == null) roster.setSelectedFamiliarId(egg.familiarId());
        // The familiar is alive again, so its death record is cleared.
        FamiliarManager.unmarkFamiliarAsDead(egg.familiarId());

        // The body enters the world only after the roster, summoned list and death record are
        // updated.
        level.addFreshEntity(familiar);
        FamiliarAttributesHelper.handleFamiliarSummoned(owner, familiar);
        // Refresh the synced snapshot so the client sees the hatched familiar's current data.
        FamiliarSync.snapshot(owner, egg.familiarId());
        FamiliarManager.syncFamiliarData(owner, roster);

        level.playSound(null, at.x, at.y, at.z, SoundEvents.TURTLE_EGG_HATCH, SoundSource.BLOCKS, 1f, 1f);
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, at.x, at.y + 0.4, at.z, 12, 0.3, 0.3, 0.3, 0.05);
        FamiliarRecall.actionBar(owner, Component.translatable(
                "message.familiarslib.familiar_egg.hatched", FamiliarRecall.familiarName(nbt))
                .withStyle(ChatFormatting.GREEN));
    }

    /** Empties the bed and drops the egg at the bed with its contents intact. */
    public static void popEgg(AbstractFamiliarBedBlockEntity be, ServerLevel level) {
        BoundFamiliar egg = be.takeEgg();
        // An empty bed drops nothing.
        if (egg == null) return;
        BlockPos p = be.getBlockPos();
        // The egg drops at the centre of the bed block.
        Containers.dropItemStack(level, p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5,
                FamiliarEggItem.boundEgg(egg));
    }
}
