// Stand-in for Minecraft (not served here).
package net.minecraft.client;

public class KeyMapping {
    private int clicks;

    public void click() { clicks++; }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
