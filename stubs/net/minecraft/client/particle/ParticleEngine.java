// Stand-in for Minecraft's net.minecraft.client.particle.ParticleEngine: holds the client's live particles.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

public class ParticleEngine {
    private final List<Particle> particles = new ArrayList<>();

    /** add */
    public void m_107344_(Particle particle) {
        particles.add(particle);
    }
}
