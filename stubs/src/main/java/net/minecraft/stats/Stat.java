// Stand-in for Minecraft (not served here).
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
