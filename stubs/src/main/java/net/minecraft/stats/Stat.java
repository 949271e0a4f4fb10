// Stand-in for Minecraft (not served here): one statistic, a type and a value.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
