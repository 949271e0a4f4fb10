// Stand-in for Minecraft (not served here).
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
