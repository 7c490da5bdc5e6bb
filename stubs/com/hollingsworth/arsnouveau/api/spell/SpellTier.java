// Stand-in for Ars Nouveau's com.hollingsworth.arsnouveau.api.spell.SpellTier: a glyph tier (1 to 3).
package com.hollingsworth.arsnouveau.api.spell;

public class SpellTier {
    public static final SpellTier ONE = new SpellTier(1);
    public static final SpellTier THREE = new SpellTier(3);

    public final int value;

    private SpellTier(int value) {
        this.value = value;
    }
}
