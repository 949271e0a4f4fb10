/*
 * Covers how a familiar's life is tracked across the owner's roster, the server-wide recall store
 * and saved entity data. Death removes the familiar from the roster and stores a healed DEAD
 * record. Releases are capped per owner. Saved data hatched from a bed restores name, colours,
 * cosmetics and health bonus. The roster caps tamed entries, prunes summoned ids, syncs to the
 * client and survives save, load and respawn.
 */
package net.fentarel.familiarslib.familiar;

import static net.fentarel.familiarslib.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fentarel.familiarslib.block.entity.AbstractFamiliarBedBlockEntity;
import net.fentarel.familiarslib.data.BoundFamiliar;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.data.RecallableFamiliarsData;
import net.fentarel.familiarslib.data.RecallableFamiliarsData.Kind;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.example.ExampleMain;
import net.fentarel.familiarslib.util.consumables.FamiliarConsumableIntegration;
import net.fentarel.familiarslib.util.familiars.*;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class FamiliarTest {
    @Test
    void deathLeavesRosterAndIsRecordedHealed() {
        IntegratedServer game = startGame();
        AbstractSpellCastingPet familiar = spawnOwnedFamiliar(game);
        // It dies in another dimension; the record is kept for the whole server.
        familiar.setLevel(new ServerLevel(game));
        UUID familiarId = familiar.getUUID();
        FamiliarRoster roster = FamiliarRoster.of(game.player);
        roster.tryAddTamedFamiliar(familiarId, FamiliarManager.createFamiliarNBT(familiar));
        roster.addSummonedFamiliar(familiarId);
        // 50 damage is more than the familiar's 20 health, so this call kills it.
        familiar.hurt(new DamageSource(DamageTypes.GENERIC), 50);

        assertFalse(roster.hasFamiliar(familiarId));
        assertEquals(0, roster.getSummonedFamiliarCount());
        // Death also removes the familiar from the summoned list and marks its id dead.
        assertTrue(FamiliarManager.isMarkedDead(familiarId));
        RecallableFamiliarsData.Entry entry = RecallableFamiliarsData.get(game.level).find(game.player.getUUID(), familiarId).orElseThrow();
        assertEquals(Kind.DEAD, entry.kind());
        // The record is saved at full health (20) in both health keys, whatever the health was at
        // death.
        assertEquals(20f, entry.data().getFloat("Health"));
        assertEquals(20f, entry.data().getFloat("currentHealth"));
        for (String key : List.of("DeathTime", "HurtTime", "HurtByTimestamp", "active_effects", "Fire")) {
            // Death time, hurt timers, effects and fire are dropped, so a recalled familiar does
            // not come back mid-death.
            assertFalse(entry.data().contains(key), key);
        }
    }

    @Test
    void releaseRecordsCappedNewestLast() {
        IntegratedServer game = startGame();
        UUID owner = game.player.getUUID();
        RecallableFamiliarsData store = RecallableFamiliarsData.get(game.level);
        // A release with null data records nothing.
        FamiliarRecall.recordRelease(game.player, UUID.randomUUID(), null);
        assertTrue(store.entriesFor(owner).isEmpty());
        List<UUID> familiarIds = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            familiarIds.add(UUID.randomUUID());
            FamiliarRecall.recordRelease(game.player, familiarIds.get(i), new CompoundTag());
        }
        // Ids 0 to 20 exceed the cap of 20, so id 0, the oldest, is gone. Re-releasing id 1 moves
        // it to index 0 without adding a duplicate, which leaves id 2 last at index 19.
        FamiliarRecall.recordRelease(game.player, familiarIds.get(1), new CompoundTag());

        List<RecallableFamiliarsData.Entry> entries = store.entriesFor(owner);
        assertEquals(20, entries.size());
        assertTrue(store.find(owner, familiarIds.get(0)).isEmpty());
        assertEquals(familiarIds.get(1), entries.get(0).familiarId());
        assertEquals(Kind.RELEASED, entries.get(0).kind());
        assertEquals(familiarIds.get(2), entries.get(19).familiarId());
    }

    @Test
    void savedDataHatchesTheSameFamiliar() {
        IntegratedServer game = startGame();
        AbstractSpellCastingPet familiar = spawnOwnedFamiliar(game);
        UUID familiarId = familiar.getUUID();
        familiar.setCustomName(Component.literal("Bun"));
        familiar.setLayerColor(0, 0xFF0000);
        familiar.setLayerColor(4, 0x00FF00);
        familiar.setCosmetic(FamiliarCosmeticSlot.HAT, new ItemStack(Items.LEATHER_HELMET));
        familiar.setCosmetic(FamiliarCosmeticSlot.WEAPON, new ItemStack(Items.IRON_SWORD));
        CompoundTag bonus = new CompoundTag();
        bonus.putDouble("minecraft:generic.max_health", 10);
        familiar.getPersistentData().put(FamiliarConsumableIntegration.KEY, bonus);
        // The +10 max health bonus takes max health from 20 to 30, so setting health to 25 is
        // valid.
        FamiliarConsumableIntegration.applyConsumableModifiers(familiar);
        familiar.setHealth(25);
        CompoundTag familiarData = FamiliarManager.createFamiliarNBT(familiar);
        // The live entity is discarded so that only the saved tag can bring the familiar back.
        familiar.discard();
        assertEquals("familiarslib_example:example_familiar", familiarData.getString("id"));
        assertEquals(25f, familiarData.getFloat("currentHealth"));
        assertEquals("Bun", familiarData.getString("customName"));

        BlockPos bedPos = new BlockPos(3, 64, 0);
        game.level.setBlock(bedPos, ExampleMain.BED.get().defaultBlockState(), 3);
        ((AbstractFamiliarBedBlockEntity) game.level.getBlockEntity(bedPos))
                .placeEgg(BoundFamiliar.recalled(familiarId, game.player.getUUID(), familiarData, 0), -6000);
        game.runTicks(20);

        // The hatched entity is looked up by the original UUID, so hatching keeps the familiar's
        // id.
        AbstractSpellCastingPet hatched = (AbstractSpellCastingPet) game.level.getEntity(familiarId);
        assertEquals("Bun", hatched.getCustomName().getString());
        // Layers that were never coloured read back as -1.
        assertArrayEquals(new int[]{0xFF0000, -1, -1, -1, 0x00FF00}, new int[]{hatched.getLayerColor(0), hatched.getLayerColor(1),
                hatched.getLayerColor(2), hatched.getLayerColor(3), hatched.getLayerColor(4)});
        assertSame(Items.LEATHER_HELMET, hatched.getCosmetic(FamiliarCosmeticSlot.HAT).getItem());
        assertSame(Items.IRON_SWORD, hatched.getCosmetic(FamiliarCosmeticSlot.WEAPON).getItem());
        // The consumable bonus survives hatching: 20 + 10 = 30.
        assertEquals(30f, hatched.getMaxHealth());
    }

    @Test
    void rosterCapSummonedPersistAndSync() {
        IntegratedServer game = startGame();
        FamiliarRoster roster = FamiliarRoster.of(game.player);
        UUID familiarId = spawnOwnedFamiliar(game).getUUID();
        assertTrue(roster.tryAddTamedFamiliar(familiarId, new CompoundTag()));
        // Adding the same familiar twice is refused.
        assertFalse(roster.tryAddTamedFamiliar(familiarId, new CompoundTag()));
        for (int i = 1; i < 20; i++) assertTrue(roster.tryAddTamedFamiliar(UUID.randomUUID(), new CompoundTag()));
        // 20 tamed entries fill the roster; the 21st is refused.
        assertFalse(roster.tryAddTamedFamiliar(UUID.randomUUID(), new CompoundTag()));
        AbstractSpellCastingPet gone = spawnOwnedFamiliar(game);
        gone.discard();
        roster.addSummonedFamiliar(familiarId);
        roster.addSummonedFamiliar(gone.getUUID());
        roster.addSummonedFamiliar(UUID.randomUUID());
        // Refresh keeps only summoned ids whose familiar is still in the world, dropping the
        // discarded one and the random unknown id.
        FamiliarManager.refreshSummonedFamiliars(game.player, roster);
        assertEquals(List.of(familiarId), roster.getSummonedFamiliars());

        FamiliarManager.syncFamiliarData(game.player, roster);
        // After syncing, the client-side roster also knows the familiar.
        assertTrue(FamiliarRoster.of(game.localPlayer).hasFamiliar(familiarId));
        CompoundTag saved = game.player.saveWithoutId(new CompoundTag());
        IntegratedServer restartedGame = startGame();
        restartedGame.player.load(saved);
        assertTrue(FamiliarRoster.of(restartedGame.player).hasFamiliar(familiarId));
        ServerPlayer respawned = new ServerPlayer(game, game.level, game.player.getGameProfile());
        // restoreFrom passes the roster to the new player object even with false as its second
        // argument.
        respawned.restoreFrom(game.player, false);
        assertTrue(FamiliarRoster.of(respawned).hasFamiliar(familiarId));
    }
}
