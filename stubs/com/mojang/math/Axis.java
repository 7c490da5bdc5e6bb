// Stand-in for Minecraft's com.mojang.math.Axis: a rotation axis that turns an angle into an org.joml.Quaternionf.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** XP: rotation about +X. */
    Axis f_252529_ = angle -> new Quaternionf().rotationX(angle);
    /** YP: rotation about +Y. */
    Axis f_252436_ = angle -> new Quaternionf().rotationY(angle);
    /** ZP: rotation about +Z. */
    Axis f_252403_ = angle -> new Quaternionf().rotationZ(angle);

    /** rotation(radians) */
    Quaternionf m_252961_(float radians);

    /** rotationDegrees(degrees) */
    default Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
