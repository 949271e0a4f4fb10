// Stand-in for Minecraft (not served here).
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public class ClientLevel extends ServerLevel {
    public ClientLevel(MinecraftServer server) { super(server); }
}
