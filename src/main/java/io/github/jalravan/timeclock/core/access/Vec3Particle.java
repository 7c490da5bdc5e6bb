/*
 * Lets an implementing object expose a Vec3 through one accessor.
 */
package io.github.jalravan.timeclock.core.access;

import net.minecraft.world.phys.Vec3;

public interface Vec3Particle {

    Vec3 timeclock$getVec3();
}
