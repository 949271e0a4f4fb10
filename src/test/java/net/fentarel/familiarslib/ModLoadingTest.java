package net.fentarel.familiarslib;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.fentarel.familiarslib.client.camera.*;
import net.fentarel.familiarslib.client.compendium.*;
import net.fentarel.familiarslib.client.photo.*;
import net.fentarel.familiarslib.example.ExampleMain;
import net.fentarel.familiarslib.item.*;
import net.fentarel.familiarslib.registry.*;
import net.fentarel.familiarslib.render.*;
import net.minecraft.client.*;
import net.minecraft.client.server.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.extensions.common.*;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.network.registration.*;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    static final Minecraft mc = Minecraft.getInstance();

    static IntegratedServer start() {
        return IntegratedServer.start("Tester", FamiliarsLib.class, ExampleMain.class);
    }

    static String ids(Collection<ResourceLocation> r) {
        return r.stream().filter(k -> k.getNamespace().equals(FamiliarsLib.MOD_ID)).map(k -> k.getPath()).sorted().toList() + "";
    }

    @Test
    void registersAndSubscribesOnModBus() {
        start();
        assertEquals("[familiar_camera, familiar_egg, familiar_photo, shrinking_station][bound_familiar, familiar_photo, familiar_type]"
                + "[familiar_roster, recall_familiar, recall_list, take_familiar_photo]", ids(BuiltInRegistries.ITEM.keySet())
                + ids(BuiltInRegistries.DATA_COMPONENT_TYPE.keySet()) + ids(PayloadRegistrar.PAYLOADS.keySet()));
        var o = mc.guiLayerOrder;
        assertEquals(FamiliarsLib.id("familiar_camera"), o.get(o.indexOf(VanillaGuiLayers.CAMERA_OVERLAYS) + 1));
        assertInstanceOf(FamiliarPhotoItemRenderer.class, IClientItemExtensions.of(FItemRegistry.FAMILIAR_PHOTO.get()).getCustomRenderer());
        assertFalse(mc.getModelManager().getModel(FamiliarEggBedRenderer.STAGES[0]).getQuads(null, null, null).isEmpty());
        assertEquals(0xFF7FB2E5, mc.getItemColors().getColor(FamiliarEggItem.typedEgg(ExampleMain.FAMILIAR.get()), 0));
        assertTrue(ClientCompendium.catalog().sections().stream().anyMatch(s -> s.entityType().equals(ExampleMain.FAMILIAR.getId())));
    }

    @Test
    void gameBusSubscribersTakeAndShowAPhoto() {
        var g = start();
        var f = ExampleMain.FAMILIAR.get().create(g.level);
        f.moveTo(3, 0, 0, 0, 0);
        g.level.addFreshEntity(f);
        var inv = g.player.getInventory().items;
        inv.set(0, new ItemStack(FItemRegistry.FAMILIAR_CAMERA.get()));
        inv.set(1, new ItemStack(Items.PAPER));
        g.lookAt(f.getBoundingBox().getCenter());
        g.useItem(InteractionHand.MAIN_HAND);
        assertEquals(0.2f, mc.computeFovModifier(1f));
        var buf = mc.renderBuffers().bufferSource();
        mc.getEntityRenderDispatcher().render(f, 0, 0, 0, 0, 1, new PoseStack(), buf, 0);
        assertNotEquals(f.getBoundingBox().getCenter(), FamiliarRenderBounds.boxFor(f).getCenter());
        g.attackClick();
        g.tick();
        var fr = EntityType.ITEM_FRAME.create(g.level);
        fr.setItem(inv.get(1));
        assertTrue(NeoForge.EVENT_BUS.post(new RenderItemInFrameEvent(fr, new PoseStack(), buf, 0)).isCanceled());
        mc.renderFrame();
        assertFalse(PhotoTextures.get(inv.get(1).get(ComponentRegistry.FAMILIAR_PHOTO)).isEmpty());
    }
}
