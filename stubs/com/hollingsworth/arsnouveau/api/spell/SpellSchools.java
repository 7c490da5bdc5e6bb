// Stand-in for Ars Nouveau's com.hollingsworth.arsnouveau.api.spell.SpellSchools: the built-in schools.
package com.hollingsworth.arsnouveau.api.spell;

public class SpellSchools {
    public static final SpellSchool MANIPULATION = new SpellSchool("manipulation");
}
