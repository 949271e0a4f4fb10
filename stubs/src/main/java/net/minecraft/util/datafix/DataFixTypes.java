// Stand-in for Minecraft (not served here).
package net.minecraft.util.datafix;

public enum DataFixTypes { SAVED_DATA_COMMAND_STORAGE }
