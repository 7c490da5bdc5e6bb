/*
 * Interface whose one prefixed method returns a Vec3 from its implementor.
 */
package io.github.jalravan.timeclock.core.data.timebox;

import net.minecraft.world.phys.Vec3;

public interface Vec3Particle {

    Vec3 timeclock$getVec3();
}
