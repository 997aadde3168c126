// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: the particle used here.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType ENCHANT = new SimpleParticleType("enchant");

    private ParticleTypes() {}
}
