// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.spells.SchoolType: a school of magic -
// its id and its power and resistance attributes (its focus item tag, display name, cast sound and damage type
// are not kept).
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.util.LazyOptional;

public class SchoolType {
    private final ResourceLocation id;
    private final LazyOptional<Attribute> powerAttribute;
    private final LazyOptional<Attribute> resistanceAttribute;

    public SchoolType(ResourceLocation id, TagKey<Item> focus, Component displayName, LazyOptional<Attribute> powerAttribute,
                      LazyOptional<Attribute> resistanceAttribute, LazyOptional<SoundEvent> defaultCastSound,
                      ResourceKey<DamageType> damageType) {
        this.id = id;
        this.powerAttribute = powerAttribute;
        this.resistanceAttribute = resistanceAttribute;
    }

    public ResourceLocation getId() {
        return id;
    }

    public LazyOptional<Attribute> getPowerAttribute() {
        return powerAttribute;
    }

    public LazyOptional<Attribute> getResistanceAttribute() {
        return resistanceAttribute;
    }
}
