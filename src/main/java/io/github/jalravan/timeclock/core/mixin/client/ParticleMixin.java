/*
 * Adds Vec3Particle to every Particle, returning its three shadowed coordinate fields as a Vec3.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import io.github.jalravan.timeclock.core.access.Vec3Particle;

import net.minecraft.client.particle.Particle;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Particle.class)
public class ParticleMixin implements Vec3Particle {

    @Shadow protected double f_107212_;
    @Shadow protected double f_107213_;
    @Shadow protected double f_107214_;

    @Unique
    @Override
    public Vec3 timeclock$getVec3() {
        // Builds a new Vec3 on each call, so later movement of the particle does not change a
        // result already returned.
        return new Vec3(this.f_107212_, this.f_107213_, this.f_107214_);
    }
}
