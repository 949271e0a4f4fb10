// Stand-in for Minecraft (not served here).
package net.minecraft.world.item;

public enum UseAnim { NONE, EAT, DRINK, BLOCK, BOW, SPEAR, SPYGLASS }
