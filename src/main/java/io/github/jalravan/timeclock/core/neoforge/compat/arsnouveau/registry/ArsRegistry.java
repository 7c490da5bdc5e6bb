/*
 * Registers this mod's Ars Nouveau glyphs, the time stop and time box effects, with the glyph
 * registry when init is called.
 */
package io.github.jalravan.timeclock.core.neoforge.compat.arsnouveau.registry;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;

import io.github.jalravan.timeclock.core.neoforge.compat.arsnouveau.glyphs.EffectTimeBox;
import io.github.jalravan.timeclock.core.neoforge.compat.arsnouveau.glyphs.EffectTimeStop;

public class ArsRegistry {

    public static void init() {
        registerSpell(EffectTimeStop.INSTANCE);
        registerSpell(EffectTimeBox.INSTANCE);
    }

    /**
     * Hands each spell part straight to GlyphRegistry.registerSpell without changing it.
     */
    public static void registerSpell(AbstractSpellPart spellPart) {
        GlyphRegistry.registerSpell(spellPart);
    }

}
