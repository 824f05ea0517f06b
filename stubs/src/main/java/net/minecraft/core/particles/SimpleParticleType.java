// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType.
package net.minecraft.core.particles;

/** A particle type without options. */
public class SimpleParticleType implements ParticleOptions {
}
