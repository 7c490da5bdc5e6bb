// Stand-in for Ars Nouveau's com.hollingsworth.arsnouveau.api.spell.SpellSchool: a named school of glyphs.
package com.hollingsworth.arsnouveau.api.spell;

public class SpellSchool {
    private final String id;

    public SpellSchool(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
