/*
 * Shared setup for the tests: booting an integrated server with familiarslib and the example mod,
 * spawning a familiar owned by the test player, and reading the last chat message or an item's
 * tooltip as plain strings. It also offers a GuiGraphics that records each string drawn on it.
 * Tests call startGame first, and the other helpers work on the level and player that game holds.
 */
package net.fentarel.familiarslib;

import java.util.ArrayList;
import java.util.List;

import net.fentarel.familiarslib.example.ExampleMain;
import net.fentarel.familiarslib.example.ExampleMain.ExampleFamiliar;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** The stand-in host with familiarslib and the example mod, and what the tests read off it. */
public final class TestHost {

    private TestHost() {}

    public static IntegratedServer startGame() {
        return IntegratedServer.start("Tester", FamiliarsLib.class, ExampleMain.class);
    }

    /**
     * The owner is set before the familiar is added to the level, so it is owned from its first
     * tick. It is not put on the owner's roster or summoned list.
     */
    public static ExampleFamiliar spawnOwnedFamiliar(IntegratedServer game) {
        ExampleFamiliar familiar = ExampleMain.FAMILIAR.get().create(game.level);
        familiar.setOwnerUUID(game.player.getUUID());
        game.level.addFreshEntity(familiar);
        return familiar;
    }

    public static String lastMessage(Player player) {
        // Reads the newest message; it throws if the player has received none, since the index is
        // then -1.
        return player.receivedMessages.get(player.receivedMessages.size() - 1).getString();
    }

    public static List<String> tooltipLines(ItemStack stack) {
        List<Component> tooltip = new ArrayList<>();
        // Only the item's own appendHoverText runs, with an empty context and the normal flag, so
        // lines the vanilla tooltip adds around it, such as the item name, are not included.
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        return tooltip.stream().map(Component::getString).toList();
    }

    /** Keeps each text drawn on it, with the colour it was drawn in. */
    public static class TextRecordingGraphics extends GuiGraphics {
        public final List<String> texts = new ArrayList<>();
        public final List<Integer> textColors = new ArrayList<>();

        public TextRecordingGraphics(int width, int height) {
            super(width, height);
        }

        @Override
        public int drawString(Font font, Component text, int textX, int textY, int color, boolean shadow) {
            // texts and textColors grow together, so the same index pairs a string with the colour
            // it was drawn in.
            texts.add(text.getString());
            textColors.add(color);
            // Still draws through the parent, so the returned value is the real one.
            return super.drawString(font, text, textX, textY, color, shadow);
        }
    }
}
