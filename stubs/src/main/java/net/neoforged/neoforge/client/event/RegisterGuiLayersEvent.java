// Stand-in for NeoForge (not served here).
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<ResourceLocation> order;
    private final Map<ResourceLocation, LayeredDraw.Layer> layers;

    public RegisterGuiLayersEvent(List<ResourceLocation> order, Map<ResourceLocation, LayeredDraw.Layer> layers) {
        this.order = order;
        this.layers = layers;
    }

    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        if (!order.contains(other)) throw new IllegalArgumentException("Unknown GUI layer " + other);
        if (layers.putIfAbsent(id, layer) != null) throw new IllegalStateException("GUI layer " + id + " already registered");
        order.add(order.indexOf(other) + 1, id);
    }
}
