/*
 * Builds a photo item's display name and tooltip from its FAMILIAR_PHOTO component, falling back
 * to the plain item name and a blank-card line when the component is absent. The tooltip lists, in
 * order: species (when a custom name took the title), owner, layer tints, hat, weapon, pose, and
 * who took it on which day. Layer names come from the client compendium catalog, and the shift key
 * is checked on each build. Holding shift adds the pose's animation list and bone and head numbers
 * in place of the shift hint.
 */
package net.fentarel.familiarslib.item.camera;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fentarel.familiarslib.client.compendium.ClientCompendium;
import net.fentarel.familiarslib.compendium.CompendiumCatalog;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;

/**
 * The item carrying a {@link FamiliarPhoto}: it names itself after the subject and lists the card's
 * details in its tooltip.
 */
public class FamiliarPhotoItem extends Item {
    /**
     * One card per stack, with the same uncommon rarity as the camera.
     */
    public FamiliarPhotoItem() {
        super(new Item.Properties()
                .stacksTo(1)
                .rarity(Rarity.UNCOMMON));
    }

    // Named after the photographed familiar; a stack without a photo keeps the plain item name.
    @Override
    public Component getName(ItemStack stack) {
        FamiliarPhoto photo = stack.get(ComponentRegistry.FAMILIAR_PHOTO.get());
        // displayName() is the familiar's custom name when it had one, otherwise the species name.
        return photo == null ? super.getName(stack)
                : Component.translatable("item.familiarslib.familiar_photo.of", photo.displayName());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        FamiliarPhoto photo = stack.get(ComponentRegistry.FAMILIAR_PHOTO.get());
        // A stack with no photo data shows only the blank-card line and nothing else.
        if (photo == null) {
            tooltip.add(Component.translatable("tooltip.familiarslib.photo.blank").withStyle(ChatFormatting.GRAY));
            return;
        }

        FamiliarPhoto.Info info = photo.info();

        // With a custom name in the title, the species goes on its own line.
        if (info.customName().isPresent()) {
            tooltip.add(Component.translatable("tooltip.familiarslib.photo.familiar", photo.typeName())
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
        }

        // No owner line when capture found no owner UUID or could not resolve the owner's name.
        info.ownerName().ifPresent(owner -> tooltip.add(
                label("tooltip.familiarslib.photo.owner").append(Component.literal(owner).withStyle(ChatFormatting.WHITE))));

        addColorLines(photo, tooltip);

        FamiliarPhoto.Appearance look = photo.appearance();
        if (!look.hat().isEmpty()) {
            // getHoverName() returns a plain Component; copy() yields a MutableComponent so the
            // white style can be applied.
            tooltip.add(label("tooltip.familiarslib.photo.hat").append(look.hat().getHoverName().copy().withStyle(ChatFormatting.WHITE)));
        }
        if (!look.weapon().isEmpty()) {
            tooltip.add(label("tooltip.familiarslib.photo.weapon").append(look.weapon().getHoverName().copy().withStyle(ChatFormatting.WHITE)));
        }

        FamiliarPose pose = photo.pose();
        // Sitting outranks the main animation; with neither, the pose reads as unknown.
        Component poseName = pose.sitting() ? Component.translatable("tooltip.familiarslib.photo.pose.sitting")
                : pose.mainAnimation().map(name -> Component.literal(prettify(name)))
                        .orElse(Component.translatable("tooltip.familiarslib.photo.pose.unknown"));
        tooltip.add(label("tooltip.familiarslib.photo.pose").append(poseName.copy().withStyle(ChatFormatting.WHITE)));

        // Shift is polled on every tooltip build, so the details appear and disappear as the key
        // is held or released.
        if (Screen.hasShiftDown()) addPoseDetails(pose, tooltip);

        tooltip.add(Component.translatable("tooltip.familiarslib.photo.taken_by", info.photographer(), info.day())
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));

        // The hint shows only while the details are hidden.
        if (!Screen.hasShiftDown()) {
            tooltip.add(Component.translatable("tooltip.familiarslib.photo.shift").withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * One line per layer the compendium knows for this species, plus any other tinted slot, showing
     * its swatch or "original" when untinted.
     */
    private static void addColorLines(FamiliarPhoto photo, List<Component> tooltip) {
        // Layer names come from the compendium section for this species; unknown tinted slots fall
        // back to a numbered layer name.
        Map<Integer, Component> layers = new LinkedHashMap<>();
        // Every section whose entity type matches contributes layer names. A later section
        // overwrites an earlier name for the same slot, while the LinkedHashMap keeps the
        // first-seen slot order.
        for (CompendiumCatalog.Section section : ClientCompendium.catalog().sections()) {
            if (!section.entityType().equals(photo.entityType())) continue;
            for (CompendiumCatalog.LayerOptions layer : section.layers()) {
                layers.put(layer.slot(), Component.translatable(layer.nameKey()));
            }
        }
        // Tinted slots the compendium does not name are appended after the named ones. For
        // example, an unnamed tinted slot 2 is labelled as layer 3.
        for (int slot = 0; slot < AbstractSpellCastingPet.LAYER_COUNT; slot++) {
            if (photo.appearance().color(slot) != -1) {
                layers.putIfAbsent(slot, Component.translatable("item.familiarslib.identity_vessel.layer", slot + 1));
            }
        }

        // No header is shown when the species has no compendium layers and every slot is untinted.
        if (layers.isEmpty()) return;

        tooltip.add(Component.translatable("tooltip.familiarslib.photo.colors").withStyle(ChatFormatting.GRAY));

        layers.forEach((layerSlot, name) -> {
            // color() returns -1 for any slot past the stored list, so a compendium layer missing
            // from an old card reads as original.
            int rgb = photo.appearance().color(layerSlot);
            MutableComponent line = Component.literal("  ").append(name).append(": ").withStyle(ChatFormatting.GRAY);

            if (rgb == -1) {
                line.append(Component.translatable("tooltip.familiarslib.photo.original").withStyle(ChatFormatting.WHITE));
            } else {
                // The swatch is a square coloured with the tint itself, followed by its hex code.
                // For example, 16744448 prints as #FF8000.
                line.append(Component.literal("■ ").withStyle(style -> style.withColor(TextColor.fromRgb(rgb))))
                        .append(Component.literal(String.format("#%06X", rgb)).withStyle(ChatFormatting.WHITE));
            }
            tooltip.add(line);
        });
    }

    private static void addPoseDetails(FamiliarPose pose, List<Component> tooltip) {
        for (String animation : pose.animations()) {
            tooltip.add(Component.literal("  " + animation).withStyle(ChatFormatting.DARK_AQUA));
        }
        // Head yaw and pitch are rounded to whole numbers for display.
        tooltip.add(Component.translatable("tooltip.familiarslib.photo.pose_details",
                pose.bones().size(), Math.round(pose.headYaw()), Math.round(pose.headPitch()))
                .withStyle(ChatFormatting.DARK_GRAY));
    }

    /**
     * The gray style sits on the label; appended values keep their own white style.
     */
    private static MutableComponent label(String key) {
        return Component.translatable(key).append(": ").withStyle(ChatFormatting.GRAY);
    }

    /** Turns the last dotted segment of an animation id into title-cased words. */
    private static String prettify(String animation) {
        // Only the text after the last dot is used. For example, animation.fox.sit_down becomes
        // sit_down, which splits into Sit Down.
        String name = animation.contains(".") ? animation.substring(animation.lastIndexOf('.') + 1) : animation;
        StringBuilder out = new StringBuilder();
        // Runs of underscores, hyphens or whitespace split words; a leading separator yields an
        // empty token, skipped below.
        for (String word : name.split("[_\\-\\s]+")) {
            if (word.isEmpty()) continue;
            if (!out.isEmpty()) out.append(' ');
            out.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        // When nothing but separators remains, as with a name ending in a dot, the raw animation
        // id is returned unchanged.
        return out.isEmpty() ? animation : out.toString();
    }
}
