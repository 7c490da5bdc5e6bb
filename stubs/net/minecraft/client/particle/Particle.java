// Stand-in for Minecraft's net.minecraft.client.particle.Particle: a client-side particle in a level at a position.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    /** level */
    protected final ClientLevel f_107208_;
    /** x */
    protected double f_107212_;
    /** y */
    protected double f_107213_;
    /** z */
    protected double f_107214_;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
    }
}
