// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.registry.SpellRegistry: the spell
// registry's key (the registry itself is the one Forge keeps for that key, filled by DeferredRegisters),
// the enabled spells in it, and the "none" spell that stands for no spell.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryManager;

public class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY =
            ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "spells"));

    private static final AbstractSpell NONE = new NoneSpell();

    public static AbstractSpell none() {
        return NONE;
    }

    public static List<AbstractSpell> getEnabledSpells() {
        return RegistryManager.registry(SPELL_REGISTRY_KEY).m_123024_().filter(AbstractSpell::isEnabled).toList();
    }

    private static final class NoneSpell extends AbstractSpell {
        private final DefaultConfig config = new DefaultConfig();

        @Override
        public ResourceLocation getSpellResource() {
            return new ResourceLocation("irons_spellbooks", "none");
        }

        @Override
        public DefaultConfig getDefaultConfig() {
            return config;
        }

        @Override
        public CastType getCastType() {
            return CastType.INSTANT;
        }
    }
}
