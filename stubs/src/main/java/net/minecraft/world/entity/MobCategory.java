// Stand-in for Minecraft (not served here): what kind of mob an entity type is.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, MISC }
