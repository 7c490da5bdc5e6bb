/*
 * Adds the two glyph singletons, EffectTimeStop and EffectTimeBox, to the Ars Nouveau
 * GlyphRegistry when init is called.
 */
package io.github.jalravan.timeclock.core.forge.compat.arsnouveau.registry;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;

import io.github.jalravan.timeclock.core.forge.compat.arsnouveau.glyphs.EffectTimeBox;
import io.github.jalravan.timeclock.core.forge.compat.arsnouveau.glyphs.EffectTimeStop;

public class ArsRegistry {
    public static void init() {
        registerSpell(EffectTimeStop.INSTANCE);
        registerSpell(EffectTimeBox.INSTANCE);
    }

    /**
     * Every glyph registration goes through this single wrapper, so init only needs to list the
     * spell parts.
     */
    public static void registerSpell(AbstractSpellPart spellPart) {
        GlyphRegistry.registerSpell(spellPart);
    }
}
