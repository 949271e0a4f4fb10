/*
 * Draws the Familiar's Camera HUD each frame, with no state of its own: it reads whether the lens
 * is up, the current target and the flash countdown from CameraClientEvents, and the paper count
 * from FamiliarCameraItem. The nested Registration class adds one instance as a GUI layer at
 * client start-up. The viewfinder is laid out from the GUI-scaled screen size, and every bracket,
 * both the outer frame and the reticle, comes from the shared corner helper.
 */
package net.fentarel.familiarslib.client.camera;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.camera.FamiliarCameraItem;
import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * The Familiar's Camera's viewfinder - a full-screen overlay registered above vanilla
 * {@link VanillaGuiLayers#CAMERA_OVERLAYS}. The viewfinder draws only while the zoom lens
 * is up: corner brackets, a reticle that changes color on photographable targets, a REC dot,
 * remaining paper, and the subject's name. The white flash after a shot is drawn regardless.
 */
public class CameraOverlay implements LayeredDraw.Layer {

    /**
     * Colors are packed ARGB ints: the top byte is alpha and the lower three bytes are red, green
     * and blue.
     */
    private static final int WHITE = 0xDDFFFFFF;
    private static final int FOCUSED = 0xFF7CFC7C;
    private static final int REC_RED = 0xFFFF3B3B;

    @EventBusSubscriber(modid = "familiarslib", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Registration {
        @SubscribeEvent
        public static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
            event.registerAbove(VanillaGuiLayers.CAMERA_OVERLAYS, FamiliarsLib.id("familiar_camera"), new CameraOverlay());
        }
    }

    @Override
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // The partial tick is read once here and used only by the flash fade, so the fade moves
        // smoothly between client ticks.
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(false);

        // Hiding the GUI or leaving the lens removes the viewfinder but not the flash, so a shot
        // taken just before lowering the camera still fades out.
        if (player != null && !mc.options.hideGui && CameraClientEvents.isZoomed(player)) {
            renderViewfinder(graphics, mc, player);
        }
        renderFlash(graphics, partialTick);
    }

    private static void renderViewfinder(GuiGraphics g, Minecraft mc, LocalPlayer player) {
        Font font = mc.font;
        int w = g.guiWidth();
        int h = g.guiHeight();
        // The margin scales with the shorter screen side but never drops below 12, e.g. a 480x270
        // GUI gives 270/12 = 22, while a 120-pixel-tall one gives 10, raised to 12; it also sets
        // the bracket arm length.
        int margin = Math.max(12, Math.min(w, h) / 12);
        int len = margin; // corner bracket arm length

        // viewfinder edges
        corner(g, margin, margin, 1, 1, len, 2, WHITE);
        corner(g, w - margin, margin, -1, 1, len, 2, WHITE);
        corner(g, margin, h - margin, 1, -1, len, 2, WHITE);
        corner(g, w - margin, h - margin, -1, -1, len, 2, WHITE);

        // reticle - changes color when a target is locked
        AbstractSpellCastingPet target = CameraClientEvents.target();
        int focus = target != null ? FOCUSED : WHITE;
        int cx = w / 2;
        int cy = h / 2;
        int r = 12;
        // Each reticle bracket sits 12 pixels from the center, with its arms pointing back toward
        // the center, so the four form a square around the one-pixel dot.
        corner(g, cx - r, cy - r, 1, 1, 5, 1, focus);
        corner(g, cx + r, cy - r, -1, 1, 5, 1, focus);
        corner(g, cx - r, cy + r, 1, -1, 5, 1, focus);
        corner(g, cx + r, cy + r, -1, -1, 5, 1, focus);
        g.fill(cx, cy, cx + 1, cy + 1, focus);

        // REC dot, blinking at ~1Hz
        int top = margin + 6;
        // Game time divided by 10 flips parity every 10 ticks, so the dot is shown for 10 ticks
        // and hidden for the next 10.
        if (mc.level != null && (mc.level.getGameTime() / 10) % 2 == 0) {
            g.fill(margin + 6, top, margin + 11, top + 5, REC_RED);
        }
        g.drawString(font, Component.translatable("gui.familiarslib.camera.label"),
                margin + 15, top - 1, WHITE, true);

        // paper counter
        int paper = FamiliarCameraItem.paperCount(player);
        // A negative paper count is drawn as a fixed symbol instead of a number, and zero is drawn
        // in red to warn that no shot can be taken.
        Component paperText = Component.translatable("gui.familiarslib.camera.paper",
                paper < 0 ? "\u221e" : String.valueOf(paper));
        // The text is right-aligned by subtracting its measured width from the right margin.
        g.drawString(font, paperText, w - margin - 6 - font.width(paperText), top - 1,
                paper == 0 ? REC_RED : WHITE, true);

        // subject name, or a hint when nothing is targeted
        int subjectY = top + 14;
        if (target != null) {
            g.drawCenteredString(font, target.getDisplayName().copy().withStyle(ChatFormatting.LIGHT_PURPLE),
                    cx, subjectY, 0xFFFFFFFF);
            g.drawCenteredString(font, Component.translatable("gui.familiarslib.camera.shoot_hint")
                            .withStyle(ChatFormatting.GRAY),
                    cx, subjectY + 11, 0xFFFFFFFF);
        } else {
            g.drawCenteredString(font, Component.translatable("gui.familiarslib.camera.no_subject")
                            .withStyle(ChatFormatting.GRAY),
                    cx, subjectY, 0xFFFFFFFF);
        }
    }

    private static void renderFlash(GuiGraphics g, float partialTick) {
        int ticks = CameraClientEvents.flashTicks();
        if (ticks <= 0) {
            return;
        }
        // The strength fades from 1 toward 0 as the countdown runs, e.g. 6 ticks left at partial
        // tick 0.5 gives 5.5/6, about 0.92, for an alpha of 183 out of a 200 maximum.
        float strength = Mth.clamp((ticks - partialTick) / CameraClientEvents.FLASH_TICKS, 0.0F, 1.0F);
        int alpha = (int) (strength * 200.0F);
        g.fill(0, 0, g.guiWidth(), g.guiHeight(), (alpha << 24) | 0xFFFFFF);
    }

    /** An L bracket with its corner at (x, y): one arm {@code len} pixels along dx and one
     * along dy, each {@code thickness} pixels thick. */
    private static void corner(GuiGraphics g, int x, int y, int dx, int dy, int len, int thickness, int color) {
        // Negative dx or dy turns the arms left or up; for example, x = 458, dx = -1 and len = 22
        // give armX = 436.
        int armX = x + dx * len;
        int armY = y + dy * len;
        int edgeX = x + dx * thickness;
        int edgeY = y + dy * thickness;
        // The min/max pairs order each rectangle's corners for any direction, so the first fill is
        // the arm along x and the second is the arm along y.
        g.fill(Math.min(x, armX), Math.min(y, edgeY), Math.max(x, armX), Math.max(y, edgeY), color);
        g.fill(Math.min(x, edgeX), Math.min(y, armY), Math.max(x, edgeX), Math.max(y, armY), color);
    }
}
