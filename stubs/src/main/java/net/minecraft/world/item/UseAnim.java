// Stand-in for Minecraft (not served here): the hold animation of an item in use.
package net.minecraft.world.item;

public enum UseAnim { NONE, EAT, DRINK, BLOCK, BOW, SPEAR, SPYGLASS }
