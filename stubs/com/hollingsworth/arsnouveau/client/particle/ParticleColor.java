// Stand-in for Ars Nouveau's com.hollingsworth.arsnouveau.client.particle.ParticleColor: an RGB particle
// colour given as 0-255 parts (nothing reads them back).
package com.hollingsworth.arsnouveau.client.particle;

public class ParticleColor {
    /**
     * The parts are dropped here; Ars Nouveau's ParticleColor keeps them.
     */
    public ParticleColor(int r, int g, int b) {
    }
}
