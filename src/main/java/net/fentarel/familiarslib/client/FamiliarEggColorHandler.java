package net.fentarel.familiarslib.client;

import net.fentarel.familiarslib.item.FamiliarEggItem;
import net.fentarel.familiarslib.registry.FItemRegistry;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

/** Tints the familiar egg's shell with {@link FamiliarEggItem#eggColor}. */
@EventBusSubscriber(modid = "familiarslib", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class FamiliarEggColorHandler {

    private FamiliarEggColorHandler() {}

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // Item colours are read as ARGB, so the shell is made opaque.
        event.register((stack, tintIndex) -> tintIndex == 0
                ? 0xFF000000 | FamiliarEggItem.eggColor(stack, Minecraft.getInstance().level) : -1,
                FItemRegistry.FAMILIAR_EGG.get());
    }
}
