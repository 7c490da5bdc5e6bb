// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType: a particle kind without parameters (it is its own options).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    SimpleParticleType(ResourceLocation id) {
        super(id);
    }
}
