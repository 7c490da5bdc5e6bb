// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.spells.CastType: INSTANT casts at once,
// LONG casts after the spell's cast time.
package io.redspace.ironsspellbooks.api.spells;

public enum CastType {
    INSTANT,
    LONG
}
