// Stand-in for Minecraft (not served here).
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.*;
import java.util.*;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.*;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.extensions.common.*;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    public static final boolean ON_OSX = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("mac");
    /**
     * The GUI and main render target keep this fixed 480 by 270 size, where Minecraft follows the
     * window size and GUI scale.
     */
    public static final int GUI_WIDTH = 480, GUI_HEIGHT = 270;
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final List<ResourceLocation> guiLayerOrder = new ArrayList<>();
    public final Map<ResourceLocation, LayeredDraw.Layer> guiLayers = new HashMap<>();
    public final Map<Item, IClientItemExtensions> itemExtensions = new HashMap<>();
    private final TextureManager textureManager = new TextureManager();
    private final ModelManager modelManager = new ModelManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final SoundManager soundManager = new SoundManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final RenderTarget mainRenderTarget = new TextureTarget(GUI_WIDTH, GUI_HEIGHT, true, ON_OSX);
    private ItemColors itemColors = new ItemColors();

    private Minecraft() {
        mainRenderTarget.bindWrite(true);
        resetGuiLayers();
    }

    public static Minecraft getInstance() { return INSTANCE; }
    public TextureManager getTextureManager() { return textureManager; }
    public ModelManager getModelManager() { return modelManager; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public SoundManager getSoundManager() { return soundManager; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public EntityModelSet getEntityModels() { return entityModels; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
    public ItemColors getItemColors() { return itemColors; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    private void resetGuiLayers() {
        guiLayerOrder.clear();
        guiLayers.clear();
        guiLayerOrder.addAll(List.of(VanillaGuiLayers.CAMERA_OVERLAYS, VanillaGuiLayers.CROSSHAIR));
        guiLayers.put(VanillaGuiLayers.CAMERA_OVERLAYS, (g, d) -> { });
        guiLayers.put(VanillaGuiLayers.CROSSHAIR, (g, d) -> {
            if (options.hideGui) return;
            g.fill(g.guiWidth() / 2 - 4, g.guiHeight() / 2, g.guiWidth() / 2 + 5, g.guiHeight() / 2 + 1, 0xFFFFFFFF);
            g.fill(g.guiWidth() / 2, g.guiHeight() / 2 - 4, g.guiWidth() / 2 + 1, g.guiHeight() / 2 + 5, 0xFFFFFFFF);
        });
    }

    // The GUI layers in registration order; a layer whose RenderGuiLayerEvent.Pre is cancelled is skipped.
    public void renderGui(GuiGraphics graphics, DeltaTracker deltaTracker) {
        for (ResourceLocation id : guiLayerOrder) {
            if (!NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(id, graphics)).isCanceled()) guiLayers.get(id).render(graphics, deltaTracker);
        }
        graphics.flush();
    }

    // Posts the client mod-bus events, keeps what they registered, then reloads and bakes.
    public void initClient(List<IEventBus> modBuses) {
        if (modBuses.isEmpty()) return; // nothing new to register: keep what the loaded mods registered
        resetGuiLayers();
        post(modBuses, new RegisterGuiLayersEvent(guiLayerOrder, guiLayers));
        itemExtensions.clear();
        post(modBuses, new RegisterClientExtensionsEvent(itemExtensions));
        Set<ModelResourceLocation> models = new LinkedHashSet<>();
        post(modBuses, new ModelEvent.RegisterAdditional(models));
        post(modBuses, new RegisterColorHandlersEvent.Item(itemColors = new ItemColors()));
        List<PreparableReloadListener> listeners = new ArrayList<>();
        post(modBuses, new RegisterClientReloadListenersEvent(listeners));
        Map<EntityType<?>, EntityRendererProvider<?>> renderers = new HashMap<>();
        post(modBuses, new EntityRenderersEvent.RegisterRenderers(renderers));
        entityRenderDispatcher.setRenderers(renderers);
        listeners.forEach(listener -> listener.reload(ResourceManager.classPath()));
        modelManager.bake(models, ResourceManager.classPath());
    }

    private static void post(List<IEventBus> buses, Event event) { for (IEventBus bus : buses) bus.post(event); }

    /**
     * Only posts the tick events and, with no screen open and a player present, one interaction
     * event per queued attack click; Minecraft's tick also advances the level, screen and player.
     */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        while (screen == null && player != null && options.keyAttack.consumeClick()) {
            NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(options.keyAttack));
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /**
     * Posts only RenderFrameEvent.Pre, where Minecraft also renders the frame and then posts the
     * Post event.
     */
    public void renderFrame() { NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre()); }
    public float computeFovModifier(float fov) { return NeoForge.EVENT_BUS.post(new ComputeFovModifierEvent(player, fov)).getNewFovModifier(); }
    public double calculatePlayerTurn(double sensitivity) { return NeoForge.EVENT_BUS.post(new CalculatePlayerTurnEvent(sensitivity)).getMouseSensitivity(); }

    /**
     * Asks only about the main hand, where Minecraft posts RenderHandEvent for each hand before
     * drawing it.
     */
    public boolean renderHand() {
        ItemStack stack = player == null ? ItemStack.EMPTY : player.getMainHandItem();
        return !NeoForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND, stack)).isCanceled();
    }
}
