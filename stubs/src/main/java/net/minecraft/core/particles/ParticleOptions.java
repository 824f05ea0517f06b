// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions.
package net.minecraft.core.particles;

/** A particle to spawn. */
public interface ParticleOptions {
}
