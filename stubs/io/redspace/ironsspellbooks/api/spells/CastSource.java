// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.spells.CastSource: what a spell is cast from.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    SPELLBOOK,
    SCROLL,
    SWORD
}
