// Stand-in for Minecraft (not served here).
package net.minecraft.server;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.*;

public abstract class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final GameProfileCache profileCache = new GameProfileCache();
    protected final List<ServerLevel> levels = new ArrayList<>();

    public PlayerList getPlayerList() { return playerList; }

    public GameProfileCache getProfileCache() { return profileCache; }

    public Iterable<ServerLevel> getAllLevels() { return levels; }

    /**
     * First level added here; Minecraft looks up the overworld key.
     */
    public ServerLevel overworld() { return levels.get(0); }

    public void tickServer() { levels.forEach(ServerLevel::tick); }
}
