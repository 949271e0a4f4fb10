/*
 * Builds a client-side recall screen from a list of packet entries, with a scrollable familiar
 * list on the left and, on the right, a live entity preview, a tinted egg model and a colour-layer
 * picker. init builds the rows once, each holding a detached entity loaded from its entry's stored
 * data, and then places the panel and the recall button. Every frame, render reads the shared
 * selected, scroll, left and top fields to draw the list, previews and layer list. Mouse handlers
 * change the selected row, its layer choice or the scroll offset. The button sends the familiar's
 * id and chosen layer slot to the server and closes the screen.
 */
package net.fentarel.familiarslib.screen;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.fentarel.familiarslib.client.compendium.ClientCompendium;
import net.fentarel.familiarslib.compendium.CompendiumCatalog;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.network.ClientboundRecallListPacket;
import net.fentarel.familiarslib.network.ServerboundRecallFamiliarPacket;
import net.fentarel.familiarslib.render.FamiliarEggBedRenderer;
import net.fentarel.familiarslib.util.familiars.EggColor;
import net.fentarel.familiarslib.util.familiars.FamiliarRecall;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemDisplayContext;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Two-panel recall screen for the recall shard: familiars on the left, a live preview on the
 * right (the familiar's body, and its egg in the colour that would be used). Picking a layer
 * below the previews recolours the egg on the spot.
 */
public class FamiliarEggScreen extends Screen {

    private static final int PANEL_W = 340;
    private static final int PANEL_H = 220;
    private static final int LIST_W = 150;
    private static final int ROW_H = 22;
    private static final int LIST_TOP = 24;
    /**
     * The list area is VISIBLE_ROWS times ROW_H tall, 8 * 22 = 176 pixels, starting 24 pixels
     * below the panel top, so it ends at 200 inside the 220-pixel panel.
     */
    private static final int VISIBLE_ROWS = 8;

    /**
     * The right column starts 168 pixels into the panel and, through rightW, is 340 - 168 - 8 =
     * 164 pixels wide.
     */
    private static final int RIGHT_X = 168;
    private static final int PREVIEW_H = 76;
    private static final int LAYER_ROW_H = 12;
    private static final int SWATCH = 8;

    /**
     * COLOR_RELEASED and COLOR_FALLEN carry no alpha byte and are passed only as text colours,
     * while the others include alpha for fills.
     */
    private static final int COLOR_PANEL = 0xE0101010;
    private static final int COLOR_BORDER = 0xFF555555;
    private static final int COLOR_SELECTED = 0x50FFFFFF;
    private static final int COLOR_HOVER = 0x20FFFFFF;
    private static final int COLOR_RELEASED = 0xAAAAAA;
    private static final int COLOR_FALLEN = 0xFF5555;

    /** One choosable egg colour for the selected familiar. */
    private record LayerChoice(int slot, Component name, int rgb, boolean original) {}

    /** One recall-list row, with the live familiar ready to render and its colour choices. */
    private static final class Row {
        final ClientboundRecallListPacket.Entry entry;
        final Component name;
        @Nullable
        final AbstractSpellCastingPet preview;
        final List<LayerChoice> layers;
        /** Index into layers; 0 is the default colour. */
        int selectedLayer;

        Row(ClientboundRecallListPacket.Entry entry, Component name,
                @Nullable AbstractSpellCastingPet preview, List<LayerChoice> layers, int selectedLayer) {
            this.entry = entry;
            this.name = name;
            this.preview = preview;
            this.layers = layers;
            this.selectedLayer = selectedLayer;
        }
    }

    /**
     * The entries are kept only for buildRows, while rows is filled once and reused when init runs
     * again.
     */
    private final List<ClientboundRecallListPacket.Entry> entries;
    private final List<Row> rows = new ArrayList<>();

    /**
     * selected indexes rows and starts at 0, so the first familiar is preselected when there is
     * one, and scroll is the first visible row, kept within 0 to rows.size() - VISIBLE_ROWS by
     * mouseScrolled.
     */
    private int selected = 0;
    private int scroll = 0;

    /**
     * The panel's top-left corner, set in init, from which every layout helper and hit test
     * measures, so none of them are valid before init.
     */
    private int left;
    private int top;
    private Button recallButton;

    public FamiliarEggScreen(List<ClientboundRecallListPacket.Entry> entries) {
        super(Component.translatable("ui.familiarslib.recall_shard.title"));
        this.entries = entries;
    }

    /** Opens the screen with the summoner's recallable familiars. */
    public static void open(List<ClientboundRecallListPacket.Entry> entries) {
        Minecraft.getInstance().setScreen(new FamiliarEggScreen(entries));
    }

    @Override
    protected void init() {
        super.init();

        // init() re-runs on window resize; keep the existing rows so the selections survive.
        if (rows.isEmpty()) {
            buildRows();
        }

        // The panel is centred, so a window 854 wide gives left = (854 - 340) / 2 = 257.
        left = (this.width - PANEL_W) / 2;
        top = (this.height - PANEL_H) / 2;

        int btnX = left + RIGHT_X;
        // The button spans the right column, 340 - 8 - 168 = 164 pixels wide, and sits 28 pixels
        // above the panel bottom.
        recallButton = Button.builder(Component.translatable("ui.familiarslib.recall_shard.recall"),
                        b -> recallSelected())
                .bounds(btnX, top + PANEL_H - 28, left + PANEL_W - 8 - btnX, 20)
                .build();
        addRenderableWidget(recallButton);
        // With no rows, for example an empty entry list, selectedRow is null and the button stays
        // inactive.
        updateButton();
    }

    /** Builds the rows and their previews from the packet data. */
    private void buildRows() {
        // Without a level no rows are built, and since init only checks rows.isEmpty, a later init
        // call tries again.
        if (minecraft == null || minecraft.level == null) {
            return;
        }
        for (ClientboundRecallListPacket.Entry entry : entries) {
            // A real entity instance (never added to the level) — it renders, and it carries the
            // familiar's egg colour and layer colours.
            AbstractSpellCastingPet preview = null;
            // An unknown or missing id leaves the type null, so the row gets no preview and an
            // empty layer list.
            EntityType<?> type = EntityType.byString(entry.data().getString("id")).orElse(null);
            if (type != null) {
                try {
                    Entity created = type.create(minecraft.level);
                    if (created instanceof AbstractSpellCastingPet pet) {
                        // setUUID runs after load so the entry's familiarId is the id the preview
                        // ends up with, whatever the stored data held.
                        pet.load(entry.data());
                        pet.setUUID(entry.familiarId());
                        preview = pet;
                    }
                } catch (Exception ignored) {
                    // A broken entry gets a name-only row rather than taking the screen down.
                }
            }

            List<LayerChoice> layers = new ArrayList<>();
            int selectedLayer = 0;
            // A row without a preview keeps an empty layer list, which makes recallSelected send
            // slot -1 and previewEggColor use its fixed fallback colour.
            if (preview != null) {
                // The first choice is the familiar's current egg colour.
                EggColor egg = preview.getEggColor();
                layers.add(new LayerChoice(-1,
                        Component.translatable("ui.familiarslib.recall_shard.default_color"),
                        egg.color(), false));
                layers.addAll(layerChoices(type, preview, egg.color()));
                // Preselect the stored slot; if the familiar lacks it, the default stays selected.
                for (int i = 0; i < layers.size(); i++) {
                    // The loop does not stop at the first match, so the last matching index is
                    // chosen, and a stored slot of -1 matches the default entry at index 0.
                    if (layers.get(i).slot() == egg.layerSlot()) {
                        selectedLayer = i;
                    }
                }
            }

            rows.add(new Row(entry, FamiliarRecall.familiarName(entry.data()), preview, layers, selectedLayer));
        }
    }

    /**
     * The colour layers a familiar has, named as in the compendium catalog. Set layers without a
     * catalog name fall back to a numbered name. The swatch shows what the egg will take on.
     */
    private static List<LayerChoice> layerChoices(EntityType<?> type, AbstractSpellCastingPet familiar, int setColor) {
        // LinkedHashMap keeps catalog slots in catalog order and appends unnamed set slots after
        // them; a slot named by two matching sections keeps its first position but takes the later
        // name.
        Map<Integer, Component> names = new LinkedHashMap<>();
        ResourceLocation typeId = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        for (CompendiumCatalog.Section section : ClientCompendium.catalog().sections()) {
            if (section.entityType().equals(typeId)) {
                for (CompendiumCatalog.LayerOptions layer : section.layers()) {
                    names.put(layer.slot(), Component.translatable(layer.nameKey()));
                }
            }
        }
        // Numbered names use slot + 1, so slot 0 reads as layer 1, and putIfAbsent leaves catalog
        // names in place.
        for (int slot = 0; slot < AbstractSpellCastingPet.LAYER_COUNT; slot++) {
            if (familiar.getLayerColor(slot) != -1) {
                names.putIfAbsent(slot, Component.translatable(
                        "item.familiarslib.identity_vessel.layer", slot + 1));
            }
        }
        List<LayerChoice> choices = new ArrayList<>();
        names.forEach((slot, name) -> {
            // A catalog slot the familiar has no colour for is flagged original, and its swatch
            // still comes from EggColor.layerColor with the egg's current colour.
            boolean original = familiar.getLayerColor(slot) == -1;
            choices.add(new LayerChoice(slot, name, EggColor.layerColor(familiar, slot, setColor), original));
        });
        return choices;
    }

    @Nullable
    private Row selectedRow() {
        // Checking both bounds means an empty rows list, or a stale index, yields null instead of
        // throwing.
        return selected >= 0 && selected < rows.size() ? rows.get(selected) : null;
    }

    private void updateButton() {
        if (recallButton != null) {
            recallButton.active = selectedRow() != null;
        }
    }

    private void recallSelected() {
        Row row = selectedRow();
        if (row == null) {
            return;
        }
        // An empty layer list sends -1, otherwise the chosen choice's slot, which is also -1 when
        // the default entry is picked.
        int layerSlot = row.layers.isEmpty() ? -1 : row.layers.get(row.selectedLayer).slot();
        PacketDistributor.sendToServer(
                new ServerboundRecallFamiliarPacket(row.entry.familiarId(), layerSlot));
        onClose();
    }

    /** The colour the egg is drawn in for the selected familiar. */
    private int previewEggColor(Row row) {
        if (row.layers.isEmpty()) {
            return 0xFDF5E0;
        }
        return row.layers.get(row.selectedLayer).rgb();
    }

    /** Whether the given row gets the colour list: it needs at least one layer besides the default. */
    private boolean showLayerList(@Nullable Row row) {
        // The threshold is more than one because index 0 is always the default entry whenever a
        // preview exists.
        return row != null && row.layers.size() > 1;
    }

    private int rightX() {
        return left + RIGHT_X;
    }

    private int rightW() {
        return PANEL_W - RIGHT_X - 8;
    }

    private int previewTop() {
        return top + LIST_TOP;
    }

    /** Where the previews end: the preview block shrinks to leave room for the colour list. */
    private int previewBottom(@Nullable Row row) {
        // With the colour list the previews run from top + 24 to top + 100; without it they extend
        // to top + 186.
        return showLayerList(row) ? previewTop() + PREVIEW_H : top + PANEL_H - 34;
    }

    private int layersTop(Row row) {
        return previewBottom(row) + 14;
    }

    /** How many colour rows fit between the list top and the panel bottom. */
    private int visibleLayerRows(Row row) {
        // With the list shown, layersTop is top + 114, so (186 - 114) / 12 = 6 colour rows fit.
        return (top + PANEL_H - 34 - layersTop(row)) / LAYER_ROW_H;
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);

        graphics.fill(left, top, left + PANEL_W, top + PANEL_H, COLOR_PANEL);
        graphics.renderOutline(left, top, PANEL_W, PANEL_H, COLOR_BORDER);

        // The vertical divider sits LIST_W + 10 = 160 pixels into the panel, between the list and
        // the right column.
        int dividerX = left + LIST_W + 10;
        graphics.fill(dividerX, top + LIST_TOP, dividerX + 1, top + PANEL_H - 8, COLOR_BORDER);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        // The title and the rest are drawn after super.render so they land on top of what it
        // draws.
        graphics.drawCenteredString(font, title, left + PANEL_W / 2, top + 8, 0xFFFFFF);

        renderList(graphics, mouseX, mouseY);

        Row row = selectedRow();
        if (row == null) {
            return;
        }
        renderPreviews(graphics, row, mouseX, mouseY, partialTick);
        if (showLayerList(row)) {
            renderLayerList(graphics, row, mouseX, mouseY);
        }
    }

    private void renderList(GuiGraphics graphics, int mouseX, int mouseY) {
        int rowX = left + 8;
        int hoverIndex = rowAt(mouseX, mouseY);

        // Only the window from scroll up to VISIBLE_ROWS rows, or fewer near the end, is drawn.
        for (int i = scroll; i < Math.min(rows.size(), scroll + VISIBLE_ROWS); i++) {
            Row row = rows.get(i);
            int y = top + LIST_TOP + (i - scroll) * ROW_H;

            if (i == selected) {
                graphics.fill(rowX, y, rowX + LIST_W, y + ROW_H - 2, COLOR_SELECTED);
            } else if (i == hoverIndex) {
                graphics.fill(rowX, y, rowX + LIST_W, y + ROW_H - 2, COLOR_HOVER);
            }

            graphics.drawString(font, font.plainSubstrByWidth(row.name.getString(), LIST_W - 6),
                    rowX + 3, y + 2, 0xFFFFFF);

            ClientboundRecallListPacket.Entry entry = row.entry;
            Component status = Component.translatable(entry.dead()
                    ? "ui.familiarslib.recall_shard.fallen"
                    : "ui.familiarslib.recall_shard.released");
            // A day is 24000 ticks, so 50000 ticks shows as 2 days ago and anything under 24000
            // shows as today.
            long days = entry.ageTicks() / 24000L;
            Component age = days == 0
                    ? Component.translatable("ui.familiarslib.recall_shard.today")
                    : Component.translatable("ui.familiarslib.recall_shard.days_ago", days);
            graphics.drawString(font, status.copy().append(" · ").append(age),
                    rowX + 3, y + 11, entry.dead() ? COLOR_FALLEN : COLOR_RELEASED);
        }

        if (rows.size() > VISIBLE_ROWS) {
            int trackY = top + LIST_TOP;
            int trackH = VISIBLE_ROWS * ROW_H - 2;
            // With 16 rows the track is 174 high and the thumb 174 * 8 / 16 = 87, and at the
            // maximum scroll of 8 its offset is (174 - 87) * 8 / 8 = 87, touching the track
            // bottom; the thumb is never under 10 pixels.
            int thumbH = Math.max(10, trackH * VISIBLE_ROWS / rows.size());
            int thumbY = trackY + (trackH - thumbH) * scroll / (rows.size() - VISIBLE_ROWS);
            int barX = rowX + LIST_W + 1;
            graphics.fill(barX, trackY, barX + 2, trackY + trackH, 0x40FFFFFF);
            graphics.fill(barX, thumbY, barX + 2, thumbY + thumbH, 0xFFAAAAAA);
        }
    }

    /** The two previews: the familiar (mouse-following) and its egg in the recall colour. */
    private void renderPreviews(GuiGraphics graphics, Row row, int mouseX, int mouseY, float partialTick) {
        int x = rightX();
        int w = rightW();
        int top = previewTop();
        int bottom = previewBottom(row);
        int center = w / 2;

        AbstractSpellCastingPet preview = row.preview;
        if (preview != null) {
            float mobSize = Math.max(preview.getBbHeight(), preview.getBbWidth());
            // The scale is the preview height times 0.6 over the larger bounding-box side, floored
            // at 0.5, so 76 pixels and a 0.9-block mob give 50.6, clamped to 50.
            int scale = Mth.clamp((int) ((bottom - top) * 0.6f / Math.max(mobSize, 0.5f)), 10, 50);
            // The entity fills the left half of the right column and turns toward the cursor.
            InventoryScreen.renderEntityInInventoryFollowsMouse(
                    graphics, x, top, x + center, bottom, scale, 0.0625f, mouseX, mouseY, preview);
        }

        // The egg is centred at three quarters of the column width and sized by the smaller of
        // half the width and the preview height, so 82 and 76 give 72.2.
        float eggSize = Math.min(center, bottom - top) * 0.95f;
        renderEgg(graphics, x + center + center / 2f, (top + bottom) / 2f, eggSize,
                previewEggColor(row));
    }

    /**
     * Renders the first stage model of {@link FamiliarEggBedRenderer}, tinted with the given colour.
     */
    private void renderEgg(GuiGraphics graphics, float centerX, float centerY, float size, int rgb) {
        BakedModel model = Minecraft.getInstance().getModelManager()
                .getModel(FamiliarEggBedRenderer.STAGES[0]);
        // Each 8-bit channel becomes a 0 to 1 float for the vertex tint, and any alpha bits in rgb
        // are ignored.
        float r = ((rgb >> 16) & 0xFF) / 255f;
        float g = ((rgb >> 8) & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;

        PoseStack pose = graphics.pose();
        pose.pushPose();
        // A z offset of 150 keeps the model in front of the flat GUI layers drawn beneath it.
        pose.translate(centerX, centerY, 150);
        // Scale the unit-cube model up, flipped so the model's +Y points up on screen, then apply
        // the model's GUI transform.
        pose.scale(size, -size, size);
        model.getTransforms().getTransform(ItemDisplayContext.GUI).apply(false, pose);
        pose.translate(-0.5f, -0.5f, -0.5f);

        Lighting.setupFor3DItems();
        VertexConsumer buffer = graphics.bufferSource().getBuffer(Sheets.cutoutBlockSheet());
        // A fixed seed keeps the quad set the same from frame to frame.
        RandomSource random = RandomSource.create(42L);
        // null is appended so the unculled quads are drawn along with each face's quads.
        List<Direction> sides = new ArrayList<>(List.of(Direction.values()));
        sides.add(null);
        for (Direction side : sides) {
            for (BakedQuad quad : model.getQuads(null, side, random)) {
                buffer.putBulkData(pose.last(), quad, r, g, b, 1f,
                        LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
            }
        }
        // Flushing draws the buffered egg quads while this pose and lighting are still in effect.
        graphics.flush();
        pose.popPose();
    }

    /** The colour list for the selected familiar (only shown when it has colour layers). */
    private void renderLayerList(GuiGraphics graphics, Row row, int mouseX, int mouseY) {
        int x = rightX();
        int w = rightW();
        int y = layersTop(row);

        graphics.drawString(font, Component.translatable("ui.familiarslib.recall_shard.egg_color"),
                x, y - 11, COLOR_RELEASED);

        int hoverIndex = layerAt(row, mouseX, mouseY);
        // Choices past the visible count are neither drawn here nor hit by layerAt, which uses the
        // same limit.
        int max = Math.min(row.layers.size(), visibleLayerRows(row));
        for (int i = 0; i < max; i++) {
            LayerChoice choice = row.layers.get(i);
            int rowY = y + i * LAYER_ROW_H;

            if (i == row.selectedLayer) {
                graphics.fill(x, rowY, x + w, rowY + LAYER_ROW_H - 1, COLOR_SELECTED);
            } else if (i == hoverIndex) {
                graphics.fill(x, rowY, x + w, rowY + LAYER_ROW_H - 1, COLOR_HOVER);
            }

            // The colour this choice would dye the egg.
            int swatchY = rowY + 2;
            // ORing in 0xFF000000 gives the 24-bit colour full alpha so the fill is opaque.
            graphics.fill(x + 2, swatchY, x + 2 + SWATCH, swatchY + SWATCH, 0xFF000000 | choice.rgb());
            graphics.renderOutline(x + 2, swatchY, SWATCH, SWATCH, 0xFF000000);

            // Choices flagged original get a suffix and grey text to set them apart from colours
            // the familiar already has.
            Component name = choice.original()
                    ? choice.name().copy().append(" ").append(
                            Component.translatable("ui.familiarslib.recall_shard.original"))
                    : choice.name();
            graphics.drawString(font,
                    font.plainSubstrByWidth(name.getString(), w - 8 - SWATCH),
                    x + SWATCH + 6, rowY + 2,
                    choice.original() ? COLOR_RELEASED : 0xFFFFFF);
        }
    }

    /** The list row under the cursor, or -1. */
    private int rowAt(double mouseX, double mouseY) {
        int rowX = left + 8;
        int rowY = top + LIST_TOP;
        if (mouseX < rowX || mouseX >= rowX + LIST_W
                || mouseY < rowY || mouseY >= rowY + VISIBLE_ROWS * ROW_H) {
            return -1;
        }
        // With scroll 2 and the cursor 50 pixels below the list top, the index is 2 + 50 / 22 = 4,
        // and an index past the last row returns -1.
        int index = scroll + (int) ((mouseY - rowY) / ROW_H);
        return index < rows.size() ? index : -1;
    }

    /** The colour choice under the cursor, or -1. */
    private int layerAt(Row row, double mouseX, double mouseY) {
        if (!showLayerList(row)) {
            return -1;
        }
        int x = rightX();
        int y = layersTop(row);
        int max = Math.min(row.layers.size(), visibleLayerRows(row));
        if (mouseX < x || mouseX >= x + rightW() || mouseY < y || mouseY >= y + max * LAYER_ROW_H) {
            return -1;
        }
        // The bounds check above limits this to 0 through max - 1.
        return (int) ((mouseY - y) / LAYER_ROW_H);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled, and list clicks are tested before colour clicks.
        if (button == 0) {
            int row = rowAt(mouseX, mouseY);
            if (row >= 0) {
                selected = row;
                updateButton();
                return true;
            }
            Row current = selectedRow();
            int layer = current != null ? layerAt(current, mouseX, mouseY) : -1;
            if (layer >= 0) {
                // previewEggColor reads selectedLayer every frame, so the egg recolours on the
                // next render.
                current.selectedLayer = layer;
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int max = Math.max(0, rows.size() - VISIBLE_ROWS);
        if (max > 0 && scrollY != 0) {
            // signum turns any wheel amount into one row, and a positive scrollY, scrolling up,
            // lowers scroll toward 0.
            scroll = Mth.clamp(scroll - (int) Math.signum(scrollY), 0, max);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }
}
