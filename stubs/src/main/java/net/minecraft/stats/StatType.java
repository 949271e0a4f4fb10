// Stand-in for Minecraft (not served here).
package net.minecraft.stats;

public record StatType<T>(String name) {
    public Stat<T> get(T value) { return new Stat<>(this, value); }
}
