// Stand-in for Minecraft (not served here): a particle to send.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
