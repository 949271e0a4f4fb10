// Stand-in for NeoForge (not served here).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.*;
import net.neoforged.bus.api.*;

public abstract class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final KeyMapping keyMapping;

        public InteractionKeyMappingTriggered(KeyMapping keyMapping) { this.keyMapping = keyMapping; }
        public boolean isAttack() { return keyMapping == Minecraft.getInstance().options.keyAttack; }
        /**
         * The argument is ignored here; NeoForge's event stores it and reports it through
         * shouldSwingHand.
         */
        public void setSwingHand(boolean swingHand) { }
    }
}
