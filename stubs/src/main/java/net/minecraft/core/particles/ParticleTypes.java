// Stand-in for Minecraft (not served here).
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType ENCHANT = new SimpleParticleType("enchant");
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType("happy_villager");

    private ParticleTypes() {}
}
