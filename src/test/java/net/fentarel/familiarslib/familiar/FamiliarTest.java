package net.fentarel.familiarslib.familiar;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fentarel.familiarslib.FamiliarsLib;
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class FamiliarTest {
    private static IntegratedServer start() {
        return IntegratedServer.start("Tester", FamiliarsLib.class, ExampleMain.class);
    }

    private static AbstractSpellCastingPet pet(IntegratedServer g) {
        AbstractSpellCastingPet f = ExampleMain.FAMILIAR.get().create(g.level);
        f.setOwnerUUID(g.player.getUUID());
        g.level.addFreshEntity(f);
        return f;
    }

    @Test
    void deathLeavesRosterAndIsRecordedHealed() {
        IntegratedServer g = start();
        AbstractSpellCastingPet f = pet(g);
        UUID id = f.getUUID();
        FamiliarRoster r = FamiliarRoster.of(g.player);
        r.tryAddTamedFamiliar(id, FamiliarManager.createFamiliarNBT(f));
        r.addSummonedFamiliar(id);
        f.hurt(new DamageSource(DamageTypes.GENERIC), 50);

        assertFalse(r.hasFamiliar(id));
        assertEquals(0, r.getSummonedFamiliarCount());
        assertTrue(FamiliarManager.isMarkedDead(id));
        RecallableFamiliarsData.Entry e = RecallableFamiliarsData.get(g.level).find(g.player.getUUID(), id).orElseThrow();
        assertEquals(Kind.DEAD, e.kind());
        assertEquals(20f, e.data().getFloat("Health"));
        assertEquals(20f, e.data().getFloat("currentHealth"));
        for (String k : List.of("DeathTime", "HurtTime", "HurtByTimestamp", "active_effects", "Fire")) {
            assertFalse(e.data().contains(k), k);
        }
    }

    @Test
    void releaseRecordsCappedNewestLast() {
        IntegratedServer g = start();
        UUID owner = g.player.getUUID();
        RecallableFamiliarsData s = RecallableFamiliarsData.get(g.level);
        FamiliarRecall.recordRelease(g.player, UUID.randomUUID(), null);
        assertTrue(s.entriesFor(owner).isEmpty());
        List<UUID> ids = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            ids.add(UUID.randomUUID());
            FamiliarRecall.recordRelease(g.player, ids.get(i), new CompoundTag());
        }
        FamiliarRecall.recordRelease(g.player, ids.get(1), new CompoundTag());

        List<RecallableFamiliarsData.Entry> e = s.entriesFor(owner);
        assertEquals(20, e.size());
        assertTrue(s.find(owner, ids.get(0)).isEmpty());
        assertEquals(ids.get(1), e.get(0).familiarId());
        assertEquals(Kind.RELEASED, e.get(0).kind());
        assertEquals(ids.get(2), e.get(19).familiarId());
    }

    @Test
    void savedDataHatchesTheSameFamiliar() {
        IntegratedServer g = start();
        AbstractSpellCastingPet f = pet(g);
        UUID id = f.getUUID();
        f.setCustomName(Component.literal("Bun"));
        f.setLayerColor(0, 0xFF0000);
        f.setLayerColor(4, 0x00FF00);
        f.setCosmetic(FamiliarCosmeticSlot.HAT, new ItemStack(Items.LEATHER_HELMET));
        f.setCosmetic(FamiliarCosmeticSlot.WEAPON, new ItemStack(Items.IRON_SWORD));
        CompoundTag bonus = new CompoundTag();
        bonus.putDouble("minecraft:generic.max_health", 10);
        f.getPersistentData().put(FamiliarConsumableIntegration.KEY, bonus);
        FamiliarConsumableIntegration.applyConsumableModifiers(f);
        f.setHealth(25);
        CompoundTag n = FamiliarManager.createFamiliarNBT(f);
        f.discard();
        assertEquals("familiarslib_example:example_familiar", n.getString("id"));
        assertEquals(25f, n.getFloat("currentHealth"));
        assertEquals("Bun", n.getString("customName"));

        BlockPos b = new BlockPos(3, 64, 0);
        g.level.setBlock(b, ExampleMain.BED.get().defaultBlockState(), 3);
        ((AbstractFamiliarBedBlockEntity) g.level.getBlockEntity(b))
                .placeEgg(BoundFamiliar.recalled(id, g.player.getUUID(), n, 0), -6000);
        g.runTicks(20);

        AbstractSpellCastingPet h = (AbstractSpellCastingPet) g.level.getEntity(id);
        assertEquals("Bun", h.getCustomName().getString());
        assertArrayEquals(new int[]{0xFF0000, -1, -1, -1, 0x00FF00},
                new int[]{h.getLayerColor(0), h.getLayerColor(1), h.getLayerColor(2), h.getLayerColor(3), h.getLayerColor(4)});
        assertSame(Items.LEATHER_HELMET, h.getCosmetic(FamiliarCosmeticSlot.HAT).getItem());
        assertSame(Items.IRON_SWORD, h.getCosmetic(FamiliarCosmeticSlot.WEAPON).getItem());
        assertEquals(30f, h.getMaxHealth());
    }

    @Test
    void rosterCapSummonedPersistAndSync() {
        IntegratedServer g = start();
        FamiliarRoster r = FamiliarRoster.of(g.player);
        UUID id = pet(g).getUUID();
        assertTrue(r.tryAddTamedFamiliar(id, new CompoundTag()));
        assertFalse(r.tryAddTamedFamiliar(id, new CompoundTag()));
        for (int i = 1; i < 20; i++) assertTrue(r.tryAddTamedFamiliar(UUID.randomUUID(), new CompoundTag()));
        assertFalse(r.tryAddTamedFamiliar(UUID.randomUUID(), new CompoundTag()));
        AbstractSpellCastingPet gone = pet(g);
        gone.discard();
        r.addSummonedFamiliar(id);
        r.addSummonedFamiliar(gone.getUUID());
        r.addSummonedFamiliar(UUID.randomUUID());
        FamiliarManager.refreshSummonedFamiliars(g.player, r);
        assertEquals(List.of(id), r.getSummonedFamiliars());

        FamiliarManager.syncFamiliarData(g.player, r);
        assertTrue(FamiliarRoster.of(g.localPlayer).hasFamiliar(id));
        CompoundTag saved = g.player.saveWithoutId(new CompoundTag());
        IntegratedServer g2 = start();
        g2.player.load(saved);
        assertTrue(FamiliarRoster.of(g2.player).hasFamiliar(id));
    }

    @Test
    void eggColours() {
        IntegratedServer g = start();
        AbstractSpellCastingPet f = pet(g);
        f.setLayerColor(1, 0x123456);
        assertEquals(0x123456, EggColor.layerColor(f, 1, 7));
        for (int slot : new int[]{0, -1, 5}) assertEquals(7, EggColor.layerColor(f, slot, 7));
        assertEquals(0x7FB2E5, FamiliarEggColors.defaultColor(ExampleMain.FAMILIAR.get(), g.level));
        assertEquals(0xFDF5E0, FamiliarEggColors.defaultColor(EntityType.ITEM, g.level));
    }
}
