// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.damage.ISSDamageTypes: the schools' damage type keys.
package io.redspace.ironsspellbooks.damage;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Holds eldritch magic only; Iron's Spellbooks keys each school's damage.
 */
public class ISSDamageTypes {
    public static final ResourceKey<DamageType> ELDRITCH_MAGIC = ResourceKey.m_135785_(
            ResourceKey.m_135788_(new ResourceLocation("damage_type")),
            new ResourceLocation("irons_spellbooks", "eldritch_magic"));
}
