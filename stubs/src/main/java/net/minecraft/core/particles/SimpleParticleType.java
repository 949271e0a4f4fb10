// Stand-in for Minecraft (not served here): a particle type without options.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
}
