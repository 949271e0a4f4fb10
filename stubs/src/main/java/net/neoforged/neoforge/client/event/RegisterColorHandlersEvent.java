// Stand-in for NeoForge (not served here).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.color.item.*;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    public static class Item extends RegisterColorHandlersEvent {
        private final ItemColors itemColors;

        public Item(ItemColors itemColors) { this.itemColors = itemColors; }
        public void register(ItemColor color, ItemLike... items) { itemColors.register(color, items); }
    }
}
