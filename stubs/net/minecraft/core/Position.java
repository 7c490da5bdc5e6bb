// Stand-in for Minecraft's net.minecraft.core.Position: something with x/y/z coordinates (Vec3).
package net.minecraft.core;

public interface Position {
    /** x */
    double m_7096_();

    /** y */
    double m_7098_();

    /** z */
    double m_7094_();
}
