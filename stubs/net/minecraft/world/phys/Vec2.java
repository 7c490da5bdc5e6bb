// Stand-in for Minecraft's net.minecraft.world.phys.Vec2: a pair of floats.
package net.minecraft.world.phys;

public class Vec2 {
    public final float f_82470_;
    public final float f_82471_;

    public Vec2(float x, float y) {
        this.f_82470_ = x;
        this.f_82471_ = y;
    }

    /** lengthSquared */
    public float m_165907_() {
        return f_82470_ * f_82470_ + f_82471_ * f_82471_;
    }
}
