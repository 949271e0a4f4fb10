/*
 * Tests recalling lost familiars with the empty egg and its FamiliarEggScreen. openRecallScreen
 * seeds three recall records and opens the screen by using an empty egg. The records are Rex (died
 * at game time 1000), a released familiar at time 49000, and a release whose entity id "nope:gone"
 * has no registered type. The tests click rows at y 55, 77 and 99 (22 apart, newest first) and the
 * bind button at (300, 225), then read the bound egg, the messages and the drawn screen. eggItem
 * checks the three egg forms' names, tooltips, tints and how long dropped eggs last.
 */
package net.fentarel.familiarslib.recall;

import static net.fentarel.familiarslib.TestHost.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.*;
import javax.imageio.ImageIO;
import net.fentarel.familiarslib.data.BoundFamiliar;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.example.ExampleMain;
import net.fentarel.familiarslib.item.FamiliarEggItem;
import net.fentarel.familiarslib.registry.*;
import net.fentarel.familiarslib.screen.FamiliarEggScreen;
import net.fentarel.familiarslib.util.familiars.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.*;

class RecallTest {
    IntegratedServer game;
    Minecraft minecraft = Minecraft.getInstance();
    /**
     * Set by openRecallScreen; tests that never call it leave these two null.
     */
    AbstractSpellCastingPet rex;
    AbstractSpellCastingPet releasedFamiliar;

    @BeforeEach
    void start() { game = startGame(); }

    ItemStack holdEmptyEgg() {
        ItemStack egg = new ItemStack(FItemRegistry.FAMILIAR_EGG.get());
        game.player.setItemInHand(MAIN_HAND, egg);
        return egg;
    }

    Screen openRecallScreen() {
        // Rex dies at time 1000 and the screen opens at time 49000: (49000 - 1000) / 24000 = 2,
        // shown as "2 days ago".
        game.level.setGameTime(1000);
        rex = spawnOwnedFamiliar(game);
        rex.setCustomName(Component.literal("Rex"));
        rex.setLayerColor(0, 0xFF0000);
        rex.hurt(new DamageSource(DamageTypes.GENERIC), 1000);
        game.level.setGameTime(49000);
        releasedFamiliar = spawnOwnedFamiliar(game);
        FamiliarRecall.recordRelease(game.player, releasedFamiliar.getUUID(), FamiliarManager.createFamiliarNBT(releasedFamiliar));
        CompoundTag unknownFamiliar = new CompoundTag();
        unknownFamiliar.putString("id", "nope:gone");
        FamiliarRecall.recordRelease(game.player, UUID.randomUUID(), unknownFamiliar);
        holdEmptyEgg();
        game.useItem(MAIN_HAND);
        return assertInstanceOf(FamiliarEggScreen.class, minecraft.screen);
    }

    TextRecordingGraphics draw(Screen screen) {
        TextRecordingGraphics graphics = new TextRecordingGraphics(480, 270);
        screen.render(graphics, 0, 0, 0);
        return graphics;
    }

    @Test
    void listsNewestFirst() throws Exception {
        Screen screen = openRecallScreen();
        assertFalse(draw(screen).texts.contains("Egg colour"));
        // Selects the third row, Rex, then clicks at (250, 155) in the egg colour area that opens
        // for the selection.
        screen.mouseClicked(80, 55 + 2 * 22, 0);
        screen.mouseClicked(250, 143 + 12, 0);
        TextRecordingGraphics graphics = draw(screen);
        // The "nope:gone" release is newest and shown as "?", then the released familiar, then
        // Rex, who is labelled Fallen.
        assertEquals(List.of("Recall", "Recall a Familiar", "?", "Released · today", "Example Familiar",
                "Released · today", "Rex", "Fallen · 2 days ago", "Egg colour", "Default colour", "Fur",
                "Eyes (original)"), graphics.texts);
        ImageIO.write(graphics.image(), "png", new File("target/recall-screen.png"));
        // The pixel at (361, 105) shows Rex's fur colour 0xFF0000.
        assertEquals(0xFFFF0000, graphics.image().getRGB(361, 105));
    }

    @Test
    void recallBindsIntoEmptyEgg() {
        Screen screen = openRecallScreen();
        screen.mouseClicked(80, 99, 0);
        screen.mouseClicked(250, 155, 0);
        ItemStack typedEgg = FamiliarEggItem.typedEgg(ExampleMain.FAMILIAR.get());
        game.player.setItemInHand(MAIN_HAND, typedEgg);
        // Holding a typed egg instead of an empty one leaves that egg unbound.
        screen.mouseClicked(300, 225, 0);
        assertFalse(FamiliarEggItem.isBound(typedEgg));
        ItemStack egg = holdEmptyEgg();
        screen.mouseClicked(300, 225, 0);
        assertNull(minecraft.screen);
        BoundFamiliar bound = egg.get(ComponentRegistry.BOUND_FAMILIAR);
        // The bound egg carries Rex's id, the owner, the saved custom name, the picked colour and
        // fresh false.
        assertEquals(List.of(rex.getUUID(), game.player.getUUID(), "Rex", 0xFF0000, false),
                List.of(bound.familiarId(), bound.owner(), bound.data().getString("customName"), bound.color(), bound.fresh()));
        assertEquals("Rex was bound into the egg", lastMessage(game.player));
        egg = holdEmptyEgg();
        // Rex's record was used up by the first bind, so binding it again fails.
        screen.mouseClicked(300, 225, 0);
        assertEquals("That familiar can no longer be recalled", lastMessage(game.player));
        assertFalse(FamiliarEggItem.isBound(egg));
        // The egg was not bound by the failed attempt, so it can still take the released familiar
        // from the second row.
        screen.mouseClicked(80, 77, 0);
        screen.mouseClicked(300, 225, 0);
        assertEquals(releasedFamiliar.getUUID(), egg.get(ComponentRegistry.BOUND_FAMILIAR).familiarId());
    }

    @Test
    void eggItem() {
        CompoundTag rexData = new CompoundTag();
        rexData.putString("customName", "Rex");
        ItemStack[] eggs = {new ItemStack(FItemRegistry.FAMILIAR_EGG.get()), FamiliarEggItem.typedEgg(ExampleMain.FAMILIAR.get()),
                FamiliarEggItem.boundEgg(BoundFamiliar.recalled(UUID.randomUUID(), game.player.getUUID(), rexData, 0x123456))};
        List<String> described = new ArrayList<>();
        for (ItemStack egg : eggs) {
            List<String> tooltip = tooltipLines(egg);
            // Each egg is summed up as name, first two tooltip lines and tint, in hex, for layer
            // 0.
            described.add(egg.getHoverName().getString() + "|" + tooltip.get(0) + "|" + tooltip.get(1) + "|"
                    + Integer.toHexString(minecraft.getItemColors().getColor(egg, 0)));
        }
        String placeOnBed = "Place it on a familiar bed to hatch it|";
        assertEquals(List.of("Familiar Egg|An empty familiar egg|Use it to recall a familiar you lost|fffdf5e0",
                "Example Familiar Egg|Hatches into Example Familiar|" + placeOnBed + "ff7fb2e5",
                "Familiar Egg|Holds Rex|" + placeOnBed + "ff123456"), described);
        ItemEntity droppedTypedEgg = game.player.drop(eggs[1], false), droppedBoundEgg = game.player.drop(eggs[2], false);
        // 6000 ticks is the vanilla item lifetime, so the dropped typed egg despawns.
        game.runTicks(6000);
        assertTrue(droppedTypedEgg.isRemoved());
        assertFalse(droppedBoundEgg.hurt(new DamageSource(DamageTypes.IN_FIRE), 9)
                || droppedBoundEgg.hurt(new DamageSource(DamageTypes.GENERIC), 9));
        assertFalse(droppedBoundEgg.isRemoved());
        droppedBoundEgg.hurt(new DamageSource(DamageTypes.FELL_OUT_OF_WORLD), 9);
        // Only falling-out-of-world damage removes a dropped bound egg.
        assertTrue(droppedBoundEgg.isRemoved());
    }

    @Test
    void nothingToRecall() {
        holdEmptyEgg();
        game.useItem(MAIN_HAND);
        // With no records at all, using an empty egg sends this message instead of opening the
        // screen.
        assertEquals("There is no familiar to recall", lastMessage(game.player));
        assertNull(minecraft.screen);
    }
}
