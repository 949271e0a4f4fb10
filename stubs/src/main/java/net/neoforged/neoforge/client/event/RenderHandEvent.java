// Stand-in for NeoForge (not served here).
package net.neoforged.neoforge.client.event;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.*;

public class RenderHandEvent extends Event implements ICancellableEvent {
    private final ItemStack stack;

    public RenderHandEvent(InteractionHand hand, ItemStack stack) { this.stack = stack; }

    public ItemStack getItemStack() { return stack; }
}
