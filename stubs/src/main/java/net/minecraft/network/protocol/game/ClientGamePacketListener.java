// Stand-in for Minecraft (not served here).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
