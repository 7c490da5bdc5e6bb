// Stand-in for Ars Nouveau's com.hollingsworth.arsnouveau.api.spell.AbstractAugment: a glyph that changes
// other glyphs.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractAugment extends AbstractSpellPart {
    protected AbstractAugment(ResourceLocation registryName, String name) {
        super(registryName, name);
    }
}
