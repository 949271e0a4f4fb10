package net.fentarel.familiarslib.bed;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.block.entity.AbstractFamiliarBedBlockEntity;
import net.fentarel.familiarslib.compendium.FamiliarCompendium;
import net.fentarel.familiarslib.data.*;
import net.fentarel.familiarslib.example.ExampleMain;
import net.fentarel.familiarslib.example.ExampleMain.ExampleFamiliar;
import net.fentarel.familiarslib.item.FamiliarEggItem;
import net.fentarel.familiarslib.network.ServerboundRecallFamiliarPacket;
import net.fentarel.familiarslib.registry.*;
import net.fentarel.familiarslib.util.familiars.FamiliarManager;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;

class FamiliarBedTest {
    IntegratedServer g = IntegratedServer.start("Tester", FamiliarsLib.class, ExampleMain.class);
    BlockPos p = new BlockPos(3, 64, 0);
    AbstractFamiliarBedBlockEntity bed;
    List<Component> m = g.player.receivedMessages;

    @BeforeEach
    void up() {
        g.level.setGameTime(0);
        g.level.setBlock(p, ExampleMain.BED.get().defaultBlockState(), 3);
        bed = (AbstractFamiliarBedBlockEntity) g.level.getBlockEntity(p);
        g.moveTo(0.5, 64, 0.5);
    }

    ItemStack typed() { return FamiliarEggItem.typedEgg(ExampleMain.FAMILIAR.get()); }

    Object use(ItemStack s) { g.player.setItemInHand(MAIN_HAND, s); return g.useItemOn(MAIN_HAND, p); }

    void at(long t, int n) { g.level.setGameTime(t); g.runTicks(n); }

    String last() { return m.get(m.size() - 1).getString(); }

    FamiliarRoster r() { return FamiliarRoster.of(g.player); }

    ExampleFamiliar spawn() {
        ExampleFamiliar f = ExampleMain.FAMILIAR.get().create(g.level);
        g.level.addFreshEntity(f);
        return f;
    }

    @Test
    void placesTypedAndBoundEggs() {
        ItemStack s = typed();
        use(s);
        BoundFamiliar e = bed.getEgg();
        assertTrue(e.fresh() && s.isEmpty());
        assertEquals(ExampleMain.FAMILIAR.getId(), e.type());
        assertEquals(g.player.getUUID(), e.owner());
        assertEquals(0x7FB2E5, e.color());
        up();
        BoundFamiliar b = BoundFamiliar.recalled(UUID.randomUUID(), UUID.randomUUID(), e.data(), 5);
        use(s = FamiliarEggItem.boundEgg(b));
        assertEquals(b, bed.getEgg());
        assertTrue(s.isEmpty());
    }

    @Test
    void refusesTakenBedEmptyEggAndAir() {
        use(typed());
        BoundFamiliar e = bed.getEgg();
        ItemStack s = typed();
        assertEquals(FAIL, use(s));
        assertEquals("This bed already holds an egg", last());
        assertEquals(1, s.getCount());
        assertSame(e, bed.getEgg());
        up();
        m.clear();
        assertEquals(PASS, use(s = new ItemStack(FItemRegistry.FAMILIAR_EGG.get())));
        assertFalse(bed.isBedTaken());
        for (ItemStack x : List.of(typed(), FamiliarEggItem.boundEgg(BoundFamiliar.recalled(e.familiarId(), e.owner(), e.data(), 1)))) {
            g.player.setItemInHand(MAIN_HAND, x);
            assertEquals(FAIL, g.useItem(MAIN_HAND).getResult());
            assertEquals("Place the egg on a familiar bed", last());
        }
        assertEquals(2, m.size());
    }

    long cracks() { return g.level.playedSounds.stream().filter(x -> x.sound() == SoundEvents.TURTLE_EGG_CRACK).count(); }

    @Test
    void incubatesThenCracksFrom85Percent() {
        use(typed());
        at(5079, 1);
        assertEquals(0, cracks());
        at(5099, 900);
        assertEquals(45, cracks());
        assertTrue(bed.isBedTaken());
        assertNull(r().getSelectedFamiliarId());
    }

    @Test
    void hatchesFreshEgg() {
        var a = g.player.getAdvancements();
        CriteriaTriggersRegistry.SHARD_TRIGGER.get().addPlayerListener(a, new CriterionTrigger.Listener<>(null, "c"));
        use(typed());
        at(5999, 1);
        assertFalse(bed.isBedTaken());
        UUID id = r().getSelectedFamiliarId();
        ExampleFamiliar f = (ExampleFamiliar) g.level.getEntity(id);
        assertEquals(bed.getSleepPosition(), f.position());
        assertEquals(g.player.getUUID(), f.getOwnerUUID());
        assertEquals(f.getMaxHealth() / 2, f.getHealth());
        assertTrue(r().hasFamiliar(id));
        assertEquals(List.of(id), r().getSummonedFamiliars());
        assertFalse(FamiliarCompendium.discover(g.player, f));
        assertTrue(a.isAwarded("c"));
        assertEquals("Example Familiar hatched!", last());
    }

    @Test
    void hatchesRecalledFamiliar() {
        ExampleFamiliar f = spawn();
        f.setCustomName(Component.literal("Bo"));
        f.setLayerColor(0, 0xFF0000);
        f.setOwnerUUID(g.player.getUUID());
        UUID id = f.getUUID(), sel = UUID.randomUUID();
        r().tryAddTamedFamiliar(id, FamiliarManager.createFamiliarNBT(f));
        r().setSelectedFamiliarId(sel);
        f.hurt(new DamageSource(DamageTypes.GENERIC), 99);
        g.player.setItemInHand(MAIN_HAND, new ItemStack(FItemRegistry.FAMILIAR_EGG.get()));
        PacketDistributor.sendToServer(new ServerboundRecallFamiliarPacket(id, 0));
        g.useItemOn(MAIN_HAND, p);
        at(5999, 1);
        ExampleFamiliar h = (ExampleFamiliar) g.level.getEntity(id);
        assertEquals("Bo", h.getCustomName().getString());
        assertEquals(0xFF0000, h.getLayerColor(0));
        assertEquals(h.getMaxHealth() / 2, h.getHealth());
        assertFalse(FamiliarManager.isMarkedDead(id));
        assertTrue(r().hasFamiliar(id) && r().getSummonedFamiliars().contains(id));
        assertEquals(sel, r().getSelectedFamiliarId());
        assertEquals("Bo hatched!", last());
    }

    void holds(String msg) {
        use(typed());
        at(5999, 400);
        assertEquals(Collections.nCopies(2, msg), m.stream().map(Component::getString).toList());
        assertTrue(bed.isBedTaken());
    }

    @Test
    void holdsEggWhileRosterFull() {
        for (int i = 0; i < FamiliarRoster.MAX_FAMILIARS; i++) r().tryAddTamedFamiliar(UUID.randomUUID(), new CompoundTag());
        holds("Example Familiar is waiting: your roster is full");
        g.moveTo(20, 64, 0.5);
        g.runTicks(200);
        assertEquals(2, m.size());
    }

    @Test
    void holdsEggWhileTenSummoned() {
        for (int i = 0; i < 10; i++) r().addSummonedFamiliar(spawn().getUUID());
        holds("Example Familiar is waiting: too many familiars are out");
    }

    @Test
    void waitsForOwnerInLevel() {
        use(typed());
        g.getPlayerList().remove(g.player);
        at(5999, 1);
        g.getPlayerList().placeNewPlayer(g.player);
        g.player.setLevel(new ServerLevel(g));
        g.runTicks(20);
        assertTrue(bed.isBedTaken());
        g.player.setLevel(g.level);
        g.runTicks(20);
        assertFalse(bed.isBedTaken());
    }

    @Test
    void popsEggsThatCannotHatch() {
        ExampleFamiliar f = spawn();
        UUID o = g.player.getUUID(), held = UUID.randomUUID();
        r().tryAddTamedFamiliar(held, new CompoundTag());
        CompoundTag d = FamiliarManager.createFamiliarNBT(f);
        ResourceLocation item = ResourceLocation.parse("item");
        List<BoundFamiliar> eggs = List.of(BoundFamiliar.fresh(ResourceLocation.parse("x:y"), o, 1),
                BoundFamiliar.fresh(item, o, 2), BoundFamiliar.recalled(held, o, d, 3),
                BoundFamiliar.recalled(f.getUUID(), o, d, 4));
        for (BoundFamiliar b : eggs) {
            up();
            use(FamiliarEggItem.boundEgg(b));
            at(5999, 1);
            assertFalse(bed.isBedTaken());
        }
        List<ItemStack> s = new ArrayList<>();
        for (var x : g.level.getAllEntities()) if (x instanceof ItemEntity i) s.add(i.getItem());
        assertEquals(item, s.get(1).get(ComponentRegistry.FAMILIAR_TYPE));
        for (int i : new int[] {0, 2, 3}) assertEquals(eggs.get(i), s.get(i).get(ComponentRegistry.BOUND_FAMILIAR));
    }

    @Test
    void eggSurvivesSaveAndLoad() {
        g.level.setGameTime(600);
        use(typed());
        BoundFamiliar e = bed.getEgg();
        CompoundTag t = bed.saveWithoutMetadata(g.level.registryAccess());
        up();
        bed.loadWithComponents(t, g.level.registryAccess());
        assertEquals(e, bed.getEgg());
        assertEquals(0.5f, bed.getEggProgress(3600));
    }
}
