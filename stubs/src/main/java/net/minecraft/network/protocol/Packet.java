// Stand-in for Minecraft (not served here).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
