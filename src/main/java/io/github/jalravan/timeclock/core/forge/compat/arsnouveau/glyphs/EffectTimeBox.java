/*
 * Defines a spell glyph that creates a time box at whatever the spell hits. A hit on an entity
 * hands the target to TimeBoxHelper.hitEntity, which sizes the box with a multiplier. A hit on a
 * block builds a fixed-size box at the hit point. Both paths run only on the server and use the
 * same duration formula from the glyph's config. All sizes, speeds, colours and alpha values are
 * config values that buildConfig assigns, so it must have run before any resolve reads them.
 */
package io.github.jalravan.timeclock.core.forge.compat.arsnouveau.glyphs;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.api.spell.SpellTier;
import com.hollingsworth.arsnouveau.client.particle.ParticleColor;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.helper.TimeBoxHelper;

import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec;

import org.jetbrains.annotations.NotNull;

public class EffectTimeBox extends AbstractEffect {

    /**
     * Shared instance of the glyph.
     */
    public static EffectTimeBox INSTANCE = new EffectTimeBox();
    /**
     * Spell particle colour, as red, green and blue channels from 0 to 255.
     */
    public static final ParticleColor GOLD = new ParticleColor(255, 215, 0);
    /**
     * Each config handle stays null until buildConfig assigns it.
     */
    public ForgeConfigSpec.DoubleValue ENTITY_BOX_MULTIPLIER;
    public ForgeConfigSpec.DoubleValue ENTITY_BOX_SPEED;
    public ForgeConfigSpec.IntValue ENTITY_BOX_COLOR;
    public ForgeConfigSpec.DoubleValue ENTITY_BOX_COLOR_ALPHA;
    public ForgeConfigSpec.DoubleValue BLOCK_BOX_SIZE;
    public ForgeConfigSpec.DoubleValue BLOCK_BOX_SPEED;
    public ForgeConfigSpec.IntValue BLOCK_BOX_COLOR;
    public ForgeConfigSpec.DoubleValue BLOCK_BOX_COLOR_ALPHA;

    public EffectTimeBox() {
        super(TimeClock.id("glyph_timebox"), "Time Box");
    }

    @Override
    public int getDefaultManaCost() {
        return 500;
    }

    @Override
    public void onResolve(HitResult rayTraceResult, Level world, @NotNull LivingEntity shooter, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        // The colour is set on the context before delegating, so the base resolution and the hit
        // callbacks it may trigger already see gold.
        spellContext.withColors(GOLD);
        super.onResolve(rayTraceResult, world, shooter, spellStats, spellContext, resolver);
    }

    @Override
    public void onResolveEntity(EntityHitResult rayTraceResult, Level world, @NotNull LivingEntity shooter, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        super.onResolveEntity(rayTraceResult, world, shooter, spellStats, spellContext, resolver);
        // The base effect runs on both sides, but the box itself is created only on the server.
        if (world.isClientSide()) return;
        // Duration in ticks is 20 per second times the base seconds plus the extend seconds scaled
        // by the duration multiplier. With the defaults of 6 and 6, a multiplier of 1 gives 20 ×
        // (6 + 6 × 1) = 240 ticks, and a multiplier of 0 gives 120. The int cast drops any
        // fraction.
        int ticks = (int) (20 * (GENERIC_INT.get() + EXTEND_TIME.get() * spellStats.getDurationMultiplier()));
        TimeBoxHelper.hitEntity(rayTraceResult, world, ENTITY_BOX_COLOR.get(), ENTITY_BOX_COLOR_ALPHA.get().floatValue(), ENTITY_BOX_MULTIPLIER.get().floatValue(), ENTITY_BOX_SPEED.get(), ticks);
    }

    @Override
    public void onResolveBlock(BlockHitResult rayTraceResult, Level world, @NotNull LivingEntity shooter, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        super.onResolveBlock(rayTraceResult, world, shooter, spellStats, spellContext, resolver);
        if (world.isClientSide()) return;
        final Vec3 hitPos = rayTraceResult.getLocation();
        // The box is centred horizontally on the hit point and rises a full size above it rather
        // than sinking below. With size 5 and a hit at (10, 64, 10), it spans x 7.5 to 12.5, y 64
        // to 69 and z 7.5 to 12.5.
        final var halfSize = BLOCK_BOX_SIZE.get() / 2;
        final var aabb = new AABB(hitPos.x - halfSize, hitPos.y, hitPos.z - halfSize, hitPos.x + halfSize, hitPos.y + halfSize * 2, hitPos.z + halfSize);
        // Uses the same tick formula as the entity path, so both hit types last equally long for
        // the same stats.
        int ticks = (int) (20 * (GENERIC_INT.get() + EXTEND_TIME.get() * spellStats.getDurationMultiplier()));
        TimeBoxHelper.hitBlock(rayTraceResult, world, aabb, BLOCK_BOX_COLOR.get(), BLOCK_BOX_COLOR_ALPHA.get().floatValue(), BLOCK_BOX_SPEED.get(), ticks);
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.THREE;
    }

    @Override
    public void buildConfig(ForgeConfigSpec.Builder builder) {
        super.buildConfig(builder);
        // The base duration in seconds goes into GENERIC_INT, and the seconds added per extend go
        // into EXTEND_TIME. The tick formula in both resolve methods reads these two values.
        addGenericInt(builder, 6, "Base duration in seconds", "duration");
        this.addExtendTimeConfig(builder, 6);

        // A size of 0 is allowed and gives a zero-volume box.
        BLOCK_BOX_SIZE = builder.comment("Block timebox size (size×size×size).")
                .defineInRange("block_timebox_size", 5.0D, 0.0D, Integer.MAX_VALUE);

        BLOCK_BOX_SPEED = builder.comment("Block timebox spawn speed.")
                .defineInRange("block_timebox_speed", 1.0D, 0.0D, 100D);

        // Colour ranges span the whole int range, so any packed value is accepted.
        BLOCK_BOX_COLOR = builder.comment("Block timebox color.")
                .defineInRange("block_timebox_color", 16755200, Integer.MIN_VALUE, Integer.MAX_VALUE);

        // Alpha has a lower bound of 0 and no practical upper bound.
        BLOCK_BOX_COLOR_ALPHA = builder.comment("Block timebox color alpha.")
                .defineInRange("block_timebox_color_alpha", 0.3D, 0.0D, Integer.MAX_VALUE);

        ENTITY_BOX_MULTIPLIER = builder.comment("Entity timebox size multiplier.")
                .defineInRange("entity_timebox_multiplier", 1.5D, 0.0D, 100D);

        ENTITY_BOX_SPEED = builder.comment("Entity timebox spawn speed.")
                .defineInRange("entity_timebox_speed", 1.0D, 0.0D, 100D);

        ENTITY_BOX_COLOR = builder.comment("Entity timebox color.")
                .defineInRange("entity_timebox_color", 16755200, Integer.MIN_VALUE, Integer.MAX_VALUE);

        ENTITY_BOX_COLOR_ALPHA = builder.comment("Entity timebox color alpha.")
                .defineInRange("entity_timebox_color_alpha", 0.3D, 0.0D, Integer.MAX_VALUE);
    }

    @Override
    public @NotNull Set<AbstractAugment> getCompatibleAugments() {
        // Accepts the same augment set as the library's potion-style effects, which includes the
        // duration augments behind the multiplier.
        return getPotionAugments();
    }

    @Override
    public String getBookDescription() {
        return "Create a time box, where time will be frozen (including particles, creatures, and blocks), with a base time of 6 seconds. Extend Time will increase the amount of time on the time box";
    }

    @Override
    public @NotNull Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.MANIPULATION);
    }
}
