// Stand-in for NeoForge (not served here).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class CalculatePlayerTurnEvent extends Event {
    private double mouseSensitivity;

    public CalculatePlayerTurnEvent(double mouseSensitivity) { this.mouseSensitivity = mouseSensitivity; }
    public double getMouseSensitivity() { return mouseSensitivity; }
    public void setMouseSensitivity(double mouseSensitivity) { this.mouseSensitivity = mouseSensitivity; }
}
