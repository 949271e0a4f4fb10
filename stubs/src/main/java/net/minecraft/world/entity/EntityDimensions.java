// Stand-in for Minecraft (not served here).
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height) {
}
