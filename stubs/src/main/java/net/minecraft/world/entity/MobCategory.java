// Stand-in for Minecraft (not served here).
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, MISC }
