// Stand-in for Minecraft's net.minecraft.client.particle.ParticleEngine: holds the client's live particles.
// Its tick ticks every live particle (tickParticleList -> tickParticle), drops the dead ones, then takes in
// the particles added since the last tick.
package net.minecraft.client.particle;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;

import net.minecraft.client.multiplayer.ClientLevel;

public class ParticleEngine {
    /** level */
    protected ClientLevel f_107287_;
    /** The live particles (the game keeps one queue per render type). */
    private final Queue<Particle> particles = new ArrayDeque<>();
    /** particlesToAdd */
    private final Queue<Particle> f_107294_ = new ArrayDeque<>();

    /** setLevel: the particles of the old level are dropped. */
    public void m_107342_(ClientLevel level) {
        this.f_107287_ = level;
        this.particles.clear();
        this.f_107294_.clear();
    }

    /** add: the particle joins at the next tick. */
    public void m_107344_(Particle particle) {
        f_107294_.add(particle);
    }

    /** tick() */
    public void m_107388_() {
        this.m_107384_(this.particles);
        Particle added;
        while ((added = this.f_107294_.poll()) != null) {
            // The game caps each queue at 16384 particles, evicting the oldest; here there is no
            // cap.
            this.particles.add(added);
        }
    }

    /** tickParticleList(particles): each particle ticks; the ones no longer alive are removed. */
    private void m_107384_(Collection<Particle> list) {
        if (!list.isEmpty()) {
            Iterator<Particle> iterator = list.iterator();
            while (iterator.hasNext()) {
                Particle particle = iterator.next();
                this.m_107393_(particle);
                if (!particle.m_107276_()) {
                    iterator.remove();
                }
            }
        }
    }

    /** tickParticle(particle) */
    private void m_107393_(Particle particle) {
        particle.m_5989_();
    }
}
