// Stand-in for Minecraft (not served here).
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void send(Packet<?> packet) {
        // Other packets are dropped; Minecraft sends each to the client.
        if (packet instanceof ClientboundSetActionBarTextPacket text) player.displayClientMessage(text.text(), true);
    }
}
