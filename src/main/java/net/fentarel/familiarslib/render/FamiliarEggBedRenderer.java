/*
 * Registers the egg's standalone bed models with the client's model loading, so they are baked
 * with the block models. They can then be fetched from the model manager by the same locations.
 * Only client-side mod bus events reach this class.
 */
package net.fentarel.familiarslib.render;

import net.fentarel.familiarslib.FamiliarsLib;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;

/** The familiar egg's models as it incubates on a bed, baked alongside the block models. */
@EventBusSubscriber(modid = "familiarslib", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class FamiliarEggBedRenderer {

    /**
     * Every entry is registered by registerModels, so a location added here is baked with no other
     * change.
     */
    public static final ModelResourceLocation[] STAGES = {
            ModelResourceLocation.standalone(FamiliarsLib.id("block/familiar_egg"))
    };

    private FamiliarEggBedRenderer() {}

    @SubscribeEvent
    public static void registerModels(ModelEvent.RegisterAdditional event) {
        for (ModelResourceLocation stage : STAGES) {
            // A standalone location must be registered here, or the model manager has no baked
            // model for it.
            event.register(stage);
        }
    }
}
