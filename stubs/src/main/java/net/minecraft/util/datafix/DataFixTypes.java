// Stand-in for Minecraft (not served here): the kinds of saved data a fixer upgrades.
package net.minecraft.util.datafix;

public enum DataFixTypes { SAVED_DATA_COMMAND_STORAGE }
