// Stand-in for Ars Nouveau's com.hollingsworth.arsnouveau.api.spell.SpellContext: the state of one cast;
// withColors sets the particle colours.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.client.particle.ParticleColor;

public class SpellContext {
    private ParticleColor colors;

    public SpellContext withColors(ParticleColor colors) {
        this.colors = colors;
        return this;
    }

    public ParticleColor getColors() {
        return colors;
    }
}
