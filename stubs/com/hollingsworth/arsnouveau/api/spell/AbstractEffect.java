// Stand-in for Ars Nouveau's com.hollingsworth.arsnouveau.api.spell.AbstractEffect: a glyph that acts on
// what a spell hits. onResolve passes an entity hit to onResolveEntity and a block hit to onResolveBlock.
// GENERIC_INT and EXTEND_TIME are config values set by addGenericInt / addExtendTimeConfig in buildConfig.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.ForgeConfigSpec;

public abstract class AbstractEffect extends AbstractSpellPart {
    public ForgeConfigSpec.IntValue GENERIC_INT;
    public ForgeConfigSpec.DoubleValue EXTEND_TIME;

    protected AbstractEffect(ResourceLocation registryName, String name) {
        super(registryName, name);
    }

    public void onResolve(HitResult rayTraceResult, Level world, LivingEntity shooter, SpellStats spellStats,
                          SpellContext spellContext, SpellResolver resolver) {
        if (rayTraceResult instanceof EntityHitResult entityHit) {
            onResolveEntity(entityHit, world, shooter, spellStats, spellContext, resolver);
        } else if (rayTraceResult instanceof BlockHitResult blockHit) {
            onResolveBlock(blockHit, world, shooter, spellStats, spellContext, resolver);
        }
    }

    public void onResolveEntity(EntityHitResult rayTraceResult, Level world, LivingEntity shooter, SpellStats spellStats,
                                SpellContext spellContext, SpellResolver resolver) {
    }

    public void onResolveBlock(BlockHitResult rayTraceResult, Level world, LivingEntity shooter, SpellStats spellStats,
                               SpellContext spellContext, SpellResolver resolver) {
    }

    public void addGenericInt(ForgeConfigSpec.Builder builder, int defaultValue, String comment, String path) {
        GENERIC_INT = builder.comment(comment).defineInRange(path, defaultValue, 0, Integer.MAX_VALUE);
    }

    public void addExtendTimeConfig(ForgeConfigSpec.Builder builder, double defaultValue) {
        EXTEND_TIME = builder.comment("Extend time duration, in seconds").defineInRange("extend_time", defaultValue, 0, Integer.MAX_VALUE);
    }

    /** The augments a potion-like effect takes; the stand-in has no augment glyphs, so none. */
    public Set<AbstractAugment> getPotionAugments() {
        return Set.of();
    }
}
