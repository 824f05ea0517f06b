// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes.
package net.minecraft.core.particles;

/** The vanilla particles the mod names. */
public final class ParticleTypes {
    public static final SimpleParticleType END_ROD = new SimpleParticleType();
    public static final SimpleParticleType FIREWORK = new SimpleParticleType();
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType();
    public static final SimpleParticleType TOTEM_OF_UNDYING = new SimpleParticleType();
}
