// Stand-in for Ars Nouveau's com.hollingsworth.arsnouveau.client.particle.ParticleColor: an RGB particle
// colour given as 0-255 parts, kept as 0-1 floats.
package com.hollingsworth.arsnouveau.client.particle;

public class ParticleColor {
    private final float r;
    private final float g;
    private final float b;

    public ParticleColor(int r, int g, int b) {
        this.r = r / 255F;
        this.g = g / 255F;
        this.b = b / 255F;
    }

    public float getRed() {
        return r;
    }

    public float getGreen() {
        return g;
    }

    public float getBlue() {
        return b;
    }
}
