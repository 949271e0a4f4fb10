// Stand-in for Minecraft (not served here).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, ServerPlayer twin) {
        super(level, twin.getGameProfile());
        // Minecraft's client player has no server twin and is kept in step over the network.
        shareStateWith(twin);
    }
}
