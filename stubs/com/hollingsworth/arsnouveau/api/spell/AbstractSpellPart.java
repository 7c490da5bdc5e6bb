// Stand-in for Ars Nouveau's com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart: a glyph with its
// registry id and name, mana cost, tier, schools, compatible augments and config.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

public abstract class AbstractSpellPart {
    private final ResourceLocation registryName;
    private final String name;

    protected AbstractSpellPart(ResourceLocation registryName, String name) {
        this.registryName = registryName;
        this.name = name;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public String getName() {
        return name;
    }

    public abstract int getDefaultManaCost();

    public SpellTier defaultTier() {
        return SpellTier.ONE;
    }

    public Set<AbstractAugment> getCompatibleAugments() {
        return Set.of();
    }

    public Set<SpellSchool> getSchools() {
        return Set.of();
    }

    public String getBookDescription() {
        return "";
    }

    /** Defines this glyph's config values on the builder (GlyphRegistry calls it on registration). */
    public void buildConfig(ForgeConfigSpec.Builder builder) {
    }

    @SafeVarargs
    protected final <T> Set<T> setOf(T... values) {
        return new LinkedHashSet<>(List.of(values));
    }
}
