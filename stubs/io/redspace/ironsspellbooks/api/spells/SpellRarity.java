// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.spells.SpellRarity.
package io.redspace.ironsspellbooks.api.spells;

public enum SpellRarity {
    COMMON,
    LEGENDARY
}
