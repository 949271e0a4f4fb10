// Stand-in for Minecraft (not served here): a vanilla packet.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
