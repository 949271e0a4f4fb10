package net.fentarel.familiarslib.client.camera;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.camera.CameraTargeting;
import net.fentarel.familiarslib.item.camera.FamiliarCameraItem;
import net.fentarel.familiarslib.network.ServerboundTakePhotoPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.CalculatePlayerTurnEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Client-side half of the Familiar's Camera: targeting, the shutter click, zoom and
 * hiding the hand and crosshair while looking through the lens.
 */
@EventBusSubscriber(modid = "familiarslib", value = Dist.CLIENT)
public final class CameraClientEvents {

    public static final float ZOOM_FOV = 0.2F;
    public static final int FLASH_TICKS = 6;

    /** The Familiar currently in the reticle, or null. Also read by {@link CameraOverlay}. */
    @Nullable
    private static AbstractSpellCastingPet target;
    private static int flashTicks;

    private CameraClientEvents() {
    }

    public static boolean isCameraActive(Player player) {
        return !FamiliarCameraItem.activeCamera(player).isEmpty();
    }

    /** True only while using the camera item in first person. */
    public static boolean isZoomed(Player player) {
        return player.isUsingItem()
                && FamiliarCameraItem.isCamera(player.getUseItem())
                && Minecraft.getInstance().options.getCameraType().isFirstPerson();
    }

    /**
     * Re-checks canBePhotographed on every call, so a target that stopped qualifying since the
     * last tick reads as null.
     */
    @Nullable
    public static AbstractSpellCastingPet target() {
        return target != null && CameraTargeting.canBePhotographed(target) ? target : null;
    }

    public static int flashTicks() {
        return flashTicks;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // The flash counts down before the player check so it still runs out while no world is
        // loaded.
        if (flashTicks > 0) {
            flashTicks--;
        }
        // Clearing the target here keeps a stale Familiar from surviving after leaving a world.
        if (player == null || mc.level == null) {
            target = null;
            return;
        }

        // Targeting runs whenever a camera is active, zoomed or not.
        boolean active = isCameraActive(player);
        target = active
                ? CameraTargeting.findTarget(player, 1.0F, isZoomed(player), FamiliarRenderBounds::boxFor)
                : null;

        // No photo is taken while a screen is open or no camera is active, but targeting above has
        // already been updated for this tick.
        if (!active || mc.screen != null) {
            return;
        }
        // Drain all queued attack clicks so several in one tick take only one photo.
        boolean clicked = false;
        while (mc.options.keyAttack.consumeClick()) {
            clicked = true;
        }
        if (clicked) {
            takePhoto(mc, player);
        }
    }

    /** Left click is the shutter while a camera is active, so it must not attack or break blocks. */
    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Cancelling alone would still swing the arm, so the swing is turned off too.
        if (event.isAttack() && player != null && isCameraActive(player)) {
            event.setCanceled(true);
            event.setSwingHand(false);
        }
    }

    private static void takePhoto(Minecraft mc, LocalPlayer player) {
        ItemStack camera = FamiliarCameraItem.activeCamera(player);
        // The cooldown is checked first, so clicking during cooldown gives no fail sound or
        // message.
        if (player.getCooldowns().isOnCooldown(camera.getItem())) {
            return;
        }

        AbstractSpellCastingPet subject = target();
        if (subject == null) {
            fail(mc, player, "message.familiarslib.camera.no_subject");
            return;
        }
        // Only exactly zero fails; a negative count passes, and the overlay shows it as infinite.
        if (FamiliarCameraItem.paperCount(player) == 0) {
            fail(mc, player, "message.familiarslib.camera.no_paper");
            return;
        }

        // The box center relative to the entity's feet, for example a box centered 0.5 above the
        // feet gives (0, 0.5, 0).
        Vector3f aimOffset = FamiliarRenderBounds.boxFor(subject).getCenter().subtract(subject.position()).toVector3f();
        PacketDistributor.sendToServer(new ServerboundTakePhotoPacket(
                subject.getId(), aimOffset, CameraPoseCapture.capture(subject).sanitized()));

        // Flash right away rather than waiting for the server.
        flashTicks = FLASH_TICKS;
    }

    private static void fail(Minecraft mc, LocalPlayer player, String messageKey) {
        mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.DISPENSER_FAIL, 1.6F, 0.4F));
        player.displayClientMessage(Component.translatable(messageKey), true);
    }

    @SubscribeEvent
    public static void onComputeFov(ComputeFovModifierEvent event) {
        if (isZoomed(event.getPlayer())) {
            // A modifier of 0.2 narrows the view to a fifth of normal.
            event.setNewFovModifier(ZOOM_FOV);
        }
    }

    /**
     * Halves the effective look speed while zoomed: the sensitivity is mapped into vanilla's
     * {@code * 0.6 + 0.2} form, halved, and mapped back.
     */
    @SubscribeEvent
    public static void onPlayerTurn(CalculatePlayerTurnEvent event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || !isZoomed(player)) {
            return;
        }
        // For example, sensitivity 0.5 maps to 0.5, is halved to 0.25, and maps back to about
        // 0.083. Below 1/3 the result would be negative and is clamped to 0, so the factor stays
        // at vanilla's 0.2 floor instead of halving.
        double base = (event.getMouseSensitivity() * 0.6 + 0.2) * 0.5;
        event.setMouseSensitivity(Math.max(0.0, (base - 0.2) / 0.6));
    }

    /** Hides the player's hand while looking through the lens. */
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null && isZoomed(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Only the crosshair layer is cancelled; every other GUI layer still draws.
        if (player != null && event.getName().equals(VanillaGuiLayers.CROSSHAIR) && isZoomed(player)) {
            event.setCanceled(true);
        }
    }
}
