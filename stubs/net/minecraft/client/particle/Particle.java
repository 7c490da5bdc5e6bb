// Stand-in for Minecraft's net.minecraft.client.particle.Particle: a client-side particle in a level at a
// position, with a velocity and a lifetime. Each tick it ages and moves by its velocity; at the end of its
// lifetime it is removed.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    /** level */
    protected final ClientLevel f_107208_;
    /** xo, yo, zo: the position before this tick. */
    protected double f_107209_;
    protected double f_107210_;
    protected double f_107211_;
    /** x */
    protected double f_107212_;
    /** y */
    protected double f_107213_;
    /** z */
    protected double f_107214_;
    /** xd, yd, zd: the velocity. */
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    /** removed */
    protected boolean f_107220_;
    /** age */
    protected int f_107224_;
    /** lifetime: one second unless the particle sets its own. */
    protected int f_107225_;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107212_ = this.f_107209_ = x;
        this.f_107213_ = this.f_107210_ = y;
        this.f_107214_ = this.f_107211_ = z;
        // The game's lifetime is random, 4 to 40 ticks.
        this.f_107225_ = 20;
    }

    /** tick(): one tick older; past its lifetime it is removed, otherwise it moves by its velocity. */
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            // The game also applies gravity and friction.
            this.f_107212_ += this.f_107215_;
            this.f_107213_ += this.f_107216_;
            this.f_107214_ += this.f_107217_;
        }
    }

    /** remove() */
    public void m_107274_() {
        this.f_107220_ = true;
    }

    /** isAlive() */
    public boolean m_107276_() {
        return !this.f_107220_;
    }
}
