// Stand-in for NeoForge (not served here).
package net.neoforged.neoforge.client.extensions.common;

import java.util.Map;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private final Map<Item, IClientItemExtensions> items;

    public RegisterClientExtensionsEvent(Map<Item, IClientItemExtensions> items) { this.items = items; }

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            if (this.items.putIfAbsent(item, extensions) != null) throw new IllegalStateException("Extensions already registered for " + item);
        }
    }
}
