// Stand-in for Minecraft (not served here): a player's game-mode abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean instabuild;
}
