// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions: a particle kind with its parameters.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
