/*
 * Registers client-only item extensions for the familiar photo item during the mod-bus
 * RegisterClientExtensionsEvent, so that item is drawn by a FamiliarPhotoItemRenderer instead of
 * the default item model.
 */
package net.fentarel.familiarslib.client.photo;

import net.fentarel.familiarslib.registry.FItemRegistry;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "familiarslib", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class PhotoClientSetup {

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        event.registerItem(new IClientItemExtensions() {
            // Null until the first getCustomRenderer call; afterwards this one instance is
            // returned on every call.
            private FamiliarPhotoItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built lazily on first request rather than during registration.
                if (renderer == null) {
                    renderer = new FamiliarPhotoItemRenderer();
                }
                return renderer;
            }
        }, FItemRegistry.FAMILIAR_PHOTO.get());
    }
}
