// Stand-in for Ars Nouveau's com.hollingsworth.arsnouveau.api.spell.SpellStats: the augment totals of a
// resolving spell; getDurationMultiplier is the number of Extend Time augments (minus Duration Down).
package com.hollingsworth.arsnouveau.api.spell;

public class SpellStats {
    private final double durationMultiplier;

    public SpellStats(double durationMultiplier) {
        this.durationMultiplier = durationMultiplier;
    }

    public double getDurationMultiplier() {
        return durationMultiplier;
    }
}
