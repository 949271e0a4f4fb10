/*
 * Exercises the familiar bed from placing an egg to hatching. It covers typed and bound eggs, the
 * incubation clock and its crack sounds, hatching fresh and recalled familiars, and saving the egg
 * with the block entity. It also covers refused uses, holding the egg while the owner has too many
 * familiars out or a full roster, waiting for the owner to be in the bed's level, and popping eggs
 * that cannot hatch as items. The timings used imply a 6000-tick incubation measured from when the
 * egg was placed.
 */
package net.fentarel.familiarslib.bed;

import static net.fentarel.familiarslib.TestHost.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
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
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;

class FamiliarBedTest {
    /**
     * JUnit makes a new instance for each test, so this initializer gives every test its own game.
     */
    IntegratedServer game = startGame();
    BlockPos bedPos = new BlockPos(3, 64, 0);
    AbstractFamiliarBedBlockEntity bed;
    /**
     * The player's own list, so clearing it also clears what lastMessage reads.
     */
    List<Component> messages = game.player.receivedMessages;

    @BeforeEach
    void placeBed() {
        // Called again inside some tests to swap in a fresh, empty bed; resetting the clock makes
        // an egg placed next count from time 0.
        game.level.setGameTime(0);
        // Flag 3 sends a block update and also sends the change to clients.
        game.level.setBlock(bedPos, ExampleMain.BED.get().defaultBlockState(), 3);
        bed = (AbstractFamiliarBedBlockEntity) game.level.getBlockEntity(bedPos);
        game.moveTo(0.5, 64, 0.5);
    }

    ItemStack typedEgg() { return FamiliarEggItem.typedEgg(ExampleMain.FAMILIAR.get()); }

    InteractionResult useOnBed(ItemStack stack) {
        game.player.setItemInHand(MAIN_HAND, stack);
        return game.useItemOn(MAIN_HAND, bedPos);
    }

    void runTicksFrom(long gameTime, int ticks) {
        // Jumping the clock lets a test land on a threshold without running thousands of ticks;
        // for an egg placed at 0, starting from 5999 reaches the 6000-tick hatch on the next tick.
        game.level.setGameTime(gameTime);
        game.runTicks(ticks);
    }

    FamiliarRoster roster() { return FamiliarRoster.of(game.player); }

    /**
     * Counts every turtle egg crack sound the level has recorded in this test's game.
     */
    long cracks() { return game.level.playedSounds.stream().filter(played -> played.sound() == SoundEvents.TURTLE_EGG_CRACK).count(); }

    @Test
    void placesTypedAndBoundEggs() {
        ItemStack stack = typedEgg();
        useOnBed(stack);
        BoundFamiliar egg = bed.getEgg();
        // Placing a typed egg uses up the stack and leaves a fresh egg on the bed, bound to the
        // player who placed it.
        assertTrue(egg.fresh() && stack.isEmpty());
        assertEquals(ExampleMain.FAMILIAR.getId(), egg.type());
        assertEquals(game.player.getUUID(), egg.owner());
        // Replaces the bed, so the recalled egg goes onto an empty one.
        placeBed();
        // Random familiar and owner ids show that a bound egg is placed exactly as it is, even for
        // an owner other than the player.
        BoundFamiliar recalled = BoundFamiliar.recalled(UUID.randomUUID(), UUID.randomUUID(), egg.data(), 5);
        useOnBed(stack = FamiliarEggItem.boundEgg(recalled));
        assertEquals(recalled, bed.getEgg());
        assertTrue(stack.isEmpty());
    }

    @Test
    void incubatesThenCracksFrom85Percent() {
        useOnBed(typedEgg());
        // Cracking starts at 85 % of 6000 ticks, which is 5100, so a tick from 5079 is still too
        // early.
        runTicksFrom(5079, 1);
        assertEquals(0, cracks());
        runTicksFrom(5099, 900);
        // The 900 ticks from 5099 stop just short of hatching at 6000; one crack every 20 ticks
        // gives 900 / 20 = 45.
        assertEquals(45, cracks());
        assertTrue(bed.isBedTaken());
        // Nothing is selected until the egg hatches.
        assertNull(roster().getSelectedFamiliarId());
    }

    @Test
    void hatchesFreshEgg() {
        PlayerAdvancements advancements = game.player.getAdvancements();
        // Listening under the name hatched lets isAwarded show whether hatching fired the trigger.
        CriteriaTriggersRegistry.SHARD_TRIGGER.get().addPlayerListener(advancements, new CriterionTrigger.Listener<>(null, "hatched"));
        useOnBed(typedEgg());
        runTicksFrom(5999, 1);
        assertFalse(bed.isBedTaken());
        UUID familiarId = roster().getSelectedFamiliarId();
        ExampleFamiliar familiar = (ExampleFamiliar) game.level.getEntity(familiarId);
        // The familiar hatches at the bed's sleep position, not at the player.
        assertEquals(bed.getSleepPosition(), familiar.position());
        assertEquals(game.player.getUUID(), familiar.getOwnerUUID());
        assertTrue(familiar.isTame());
        // A new familiar starts at half its max health.
        assertEquals(familiar.getMaxHealth() / 2, familiar.getHealth());
        assertTrue(roster().hasFamiliar(familiarId));
        assertEquals(List.of(familiarId), roster().getSummonedFamiliars());
        // discover returns false here because hatching already recorded this familiar.
        assertFalse(FamiliarCompendium.discover(game.player, familiar));
        assertTrue(advancements.isAwarded("hatched"));
        assertEquals("Example Familiar hatched!", lastMessage(game.player));
    }

    @Test
    void hatchesRecalledFamiliar() {
        ExampleFamiliar familiar = spawnOwnedFamiliar(game);
        familiar.setCustomName(Component.literal("Bo"));
        familiar.setLayerColor(0, 0xFF0000);
        UUID familiarId = familiar.getUUID(), selectedId = UUID.randomUUID();
        // The roster entry keeps the name and layer colour that the hatched familiar must carry
        // over.
        roster().tryAddTamedFamiliar(familiarId, FamiliarManager.createFamiliarNBT(familiar));
        // A different id is selected, and the end of the test checks that a recalled hatch leaves
        // it selected.
        roster().setSelectedFamiliarId(selectedId);
        // 99 damage kills the familiar, so it is dead when the recall request is sent.
        familiar.hurt(new DamageSource(DamageTypes.GENERIC), 99);
        game.player.setItemInHand(MAIN_HAND, new ItemStack(FItemRegistry.FAMILIAR_EGG.get()));
        // The recall request is sent while a plain egg is in hand, and the use on the bed that
        // follows places the recalled familiar's egg.
        PacketDistributor.sendToServer(new ServerboundRecallFamiliarPacket(familiarId, 0));
        game.useItemOn(MAIN_HAND, bedPos);
        runTicksFrom(5999, 1);
        ExampleFamiliar hatched = (ExampleFamiliar) game.level.getEntity(familiarId);
        assertEquals("Bo", hatched.getCustomName().getString());
        assertEquals(0xFF0000, hatched.getLayerColor(0));
        assertEquals(hatched.getMaxHealth() / 2, hatched.getHealth());
        // Hatching clears the death mark the familiar got when it died.
        assertFalse(FamiliarManager.isMarkedDead(familiarId));
        assertTrue(roster().hasFamiliar(familiarId) && roster().getSummonedFamiliars().contains(familiarId));
        assertEquals(selectedId, roster().getSelectedFamiliarId());
        assertEquals("Bo hatched!", lastMessage(game.player));
    }

    @Test
    void eggSurvivesSaveAndLoad() {
        // Placed at 600, the egg is (3600 - 600) / 6000 = 0.5 done at 3600; that holds only if the
        // placement time survives the save.
        game.level.setGameTime(600);
        useOnBed(typedEgg());
        BoundFamiliar egg = bed.getEgg();
        CompoundTag saved = bed.saveWithoutMetadata(game.level.registryAccess());
        // A fresh bed is loaded from the saved tag, so the egg found there can only come from that
        // data.
        placeBed();
        bed.loadWithComponents(saved, game.level.registryAccess());
        assertEquals(egg, bed.getEgg());
        assertEquals(0.5f, bed.getEggProgress(3600));
    }

    @Test
    void refusesTakenBedEmptyEggAndAir() {
        useOnBed(typedEgg());
        BoundFamiliar egg = bed.getEgg();
        ItemStack stack = typedEgg();
        // A second egg on a taken bed fails, stays in hand, and leaves the first egg object in
        // place.
        assertEquals(FAIL, useOnBed(stack));
        assertEquals("This bed already holds an egg", lastMessage(game.player));
        assertEquals(1, stack.getCount());
        assertSame(egg, bed.getEgg());
        placeBed();
        messages.clear();
        // A plain egg with no type or binding is passed on, and the bed stays empty.
        assertEquals(PASS, useOnBed(new ItemStack(FItemRegistry.FAMILIAR_EGG.get())));
        assertFalse(bed.isBedTaken());
        // A typed egg and a bound egg each fail when used in the air, with one hint each, so two
        // messages follow the clear.
        for (ItemStack held : List.of(typedEgg(), FamiliarEggItem.boundEgg(BoundFamiliar.recalled(egg.familiarId(), egg.owner(), egg.data(), 1)))) {
            game.player.setItemInHand(MAIN_HAND, held);
            assertEquals(FAIL, game.useItem(MAIN_HAND).getResult());
            assertEquals("Place the egg on a familiar bed", lastMessage(game.player));
        }
        assertEquals(2, messages.size());
    }

    @Test
    void holdsEggWhileTenSummonedOrRosterFull() {
        // Ten summoned familiars are enough to hold the egg. Each 400-tick run yields two waiting
        // messages, one every 200 ticks.
        for (int i = 0; i < 10; i++) roster().addSummonedFamiliar(spawnOwnedFamiliar(game).getUUID());
        useOnBed(typedEgg());
        runTicksFrom(5999, 400);
        // The roster is filled while the ten are still out, and from then on the full-roster
        // message is the one shown.
        for (int i = 0; i < FamiliarRoster.MAX_FAMILIARS; i++) roster().tryAddTamedFamiliar(UUID.randomUUID(), new CompoundTag());
        game.runTicks(400);
        String tooManyOut = "Example Familiar is waiting: too many familiars are out";
        String rosterFull = "Example Familiar is waiting: your roster is full";
        assertEquals(List.of(tooManyOut, tooManyOut, rosterFull, rosterFull), messages.stream().map(Component::getString).toList());
        assertTrue(bed.isBedTaken());
        // At x = 20 the owner gets no more reminders, although the egg is still held.
        game.moveTo(20, 64, 0.5);
        game.runTicks(200);
        assertEquals(4, messages.size());
    }

    @Test
    void waitsForOwnerInLevel() {
        useOnBed(typedEgg());
        // The owner is offline when the egg is due, so it stays on the bed.
        game.getPlayerList().remove(game.player);
        runTicksFrom(5999, 1);
        game.getPlayerList().placeNewPlayer(game.player);
        // Back online but in another level, the owner still does not get the familiar.
        game.player.setLevel(new ServerLevel(game));
        game.runTicks(20);
        assertTrue(bed.isBedTaken());
        // Once the owner is in the bed's level, the egg hatches within 20 ticks.
        game.player.setLevel(game.level);
        game.runTicks(20);
        assertFalse(bed.isBedTaken());
    }

    @Test
    void popsEggsThatCannotHatch() {
        ExampleFamiliar familiar = spawnOwnedFamiliar(game);
        UUID ownerId = game.player.getUUID(), heldId = UUID.randomUUID();
        roster().tryAddTamedFamiliar(heldId, new CompoundTag());
        CompoundTag familiarData = FamiliarManager.createFamiliarNBT(familiar);
        ResourceLocation itemType = ResourceLocation.parse("item");
        // Four eggs that cannot hatch: an unregistered type, a type that names an item, a recalled
        // egg for an id the roster holds with empty data, and a recalled egg for a familiar still
        // alive in the level.
        List<BoundFamiliar> eggs = List.of(BoundFamiliar.fresh(ResourceLocation.parse("x:y"), ownerId, 1),
                BoundFamiliar.fresh(itemType, ownerId, 2), BoundFamiliar.recalled(heldId, ownerId, familiarData, 3),
                BoundFamiliar.recalled(familiar.getUUID(), ownerId, familiarData, 4));
        for (BoundFamiliar egg : eggs) {
            placeBed();
            useOnBed(FamiliarEggItem.boundEgg(egg));
            runTicksFrom(5999, 1);
            // Each egg leaves the bed empty instead of hatching.
            assertFalse(bed.isBedTaken());
        }
        List<ItemStack> popped = new ArrayList<>();
        // The checks below rely on the popped stacks lining up with the eggs list by index.
        for (Entity entity : game.level.getAllEntities()) if (entity instanceof ItemEntity item) popped.add(item.getItem());
        // The item-type egg pops carrying only its type component, while the other three pop
        // carrying their full binding.
        assertEquals(itemType, popped.get(1).get(ComponentRegistry.FAMILIAR_TYPE));
        for (int i : new int[] {0, 2, 3}) assertEquals(eggs.get(i), popped.get(i).get(ComponentRegistry.BOUND_FAMILIAR));
    }
}
