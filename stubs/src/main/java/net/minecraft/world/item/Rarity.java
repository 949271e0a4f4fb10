// Stand-in for Minecraft (not served here): how rare an item is.
package net.minecraft.world.item;

public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
