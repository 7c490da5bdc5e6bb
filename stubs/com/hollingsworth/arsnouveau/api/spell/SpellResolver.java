// Stand-in for Ars Nouveau's com.hollingsworth.arsnouveau.api.spell.SpellResolver: resolves a cast for a context.
package com.hollingsworth.arsnouveau.api.spell;

public class SpellResolver {
    /**
     * The context is dropped here; Ars Nouveau's resolver keeps it.
     */
    public SpellResolver(SpellContext context) {
    }
}
