// Stand-in for Ars Nouveau's com.hollingsworth.arsnouveau.api.registry.GlyphRegistry: the glyphs by id.
// registerSpell also builds the glyph's config (buildConfig on a fresh ForgeConfigSpec builder), as Ars
// Nouveau does when it registers a glyph's config, so its config values hold their defaults.
package com.hollingsworth.arsnouveau.api.registry;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

public class GlyphRegistry {
    private static final Map<ResourceLocation, AbstractSpellPart> SPELLPART_MAP = new LinkedHashMap<>();

    public static AbstractSpellPart registerSpell(AbstractSpellPart part) {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        part.buildConfig(builder);
        SPELLPART_MAP.put(part.getRegistryName(), part);
        return part;
    }

    public static Map<ResourceLocation, AbstractSpellPart> getSpellpartMap() {
        return Collections.unmodifiableMap(SPELLPART_MAP);
    }
}
