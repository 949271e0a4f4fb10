/*
 * Boots the game with familiarslib and the example mod, then checks in one test that the
 * registrations and client hooks took effect. It looks at the items, data components and network
 * payloads under the mod's namespace, and at the camera GUI layer's place in the layer order. It
 * also checks the photo item's custom renderer, the baked egg bed model and the compendium's
 * section for the example familiar.
 */
package net.fentarel.familiarslib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.fentarel.familiarslib.client.compendium.*;
import net.fentarel.familiarslib.client.photo.*;
import net.fentarel.familiarslib.example.ExampleMain;
import net.fentarel.familiarslib.registry.*;
import net.fentarel.familiarslib.render.*;
import net.minecraft.client.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.client.extensions.common.*;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.network.registration.*;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    static String familiarsLibPaths(Collection<ResourceLocation> keys) {
        // Keeps only the mod's keys, sorts their paths and turns the list into its string form
        // with + "", for example [familiar_egg, shrinking_station], so the three results can be
        // joined and compared as one string.
        return keys.stream().filter(key -> key.getNamespace().equals(FamiliarsLib.MOD_ID)).map(ResourceLocation::getPath).sorted().toList() + "";
    }

    @Test
    void registersAndSubscribesOnModBus() {
        TestHost.startGame();
        Minecraft minecraft = Minecraft.getInstance();
        // The expected text is three sorted lists back to back: items, then data components, then
        // payload ids. Any added, removed or renamed registration changes it.
        assertEquals("[familiar_camera, familiar_egg, familiar_photo, shrinking_station][bound_familiar, familiar_photo, familiar_type]"
                + "[familiar_roster, recall_familiar, recall_list, take_familiar_photo]", familiarsLibPaths(BuiltInRegistries.ITEM.keySet())
                + familiarsLibPaths(BuiltInRegistries.DATA_COMPONENT_TYPE.keySet()) + familiarsLibPaths(PayloadRegistrar.PAYLOADS.keySet()));
        List<ResourceLocation> layerOrder = minecraft.guiLayerOrder;
        // The mod's camera layer must come directly after the vanilla camera overlays layer, at
        // that layer's index + 1.
        assertEquals(FamiliarsLib.id("familiar_camera"), layerOrder.get(layerOrder.indexOf(VanillaGuiLayers.CAMERA_OVERLAYS) + 1));
        assertInstanceOf(FamiliarPhotoItemRenderer.class, IClientItemExtensions.of(FItemRegistry.FAMILIAR_PHOTO.get()).getCustomRenderer());
        // Non-empty quads, asked for with no state, side or random, show that the registered stage
        // location resolved to a baked model with geometry.
        assertFalse(minecraft.getModelManager().getModel(FamiliarEggBedRenderer.STAGES[0]).getQuads(null, null, null).isEmpty());
        assertTrue(ClientCompendium.catalog().sections().stream().anyMatch(section -> section.entityType().equals(ExampleMain.FAMILIAR.getId())));
    }
}
