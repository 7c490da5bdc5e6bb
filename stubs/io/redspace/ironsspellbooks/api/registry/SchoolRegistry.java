// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.registry.SchoolRegistry: the school
// registry's key (the registry is the one Forge keeps for it) and lookup of a school by its id.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryManager;

public class SchoolRegistry {
    public static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY =
            ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "schools"));

    /** The registered school with this id, or null. */
    public static SchoolType getSchool(ResourceLocation id) {
        if (id == null) return null;
        return RegistryManager.registry(SCHOOL_REGISTRY_KEY).m_123024_()
                .filter(s -> id.equals(s.getId())).findFirst().orElse(null);
    }
}
