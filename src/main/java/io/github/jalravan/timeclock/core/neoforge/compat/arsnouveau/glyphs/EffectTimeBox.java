/*
 * Ars Nouveau spell effect that creates a region of frozen time, either around a hit entity or at
 * a hit block, and leaves the actual box to TimeBoxHelper. The box size, spawn speed, colour and
 * alpha come from config handles created in buildConfig, so that method must run before any
 * resolve reads them. The duration in ticks is the generic base seconds plus the extend-time value
 * scaled by the spell's duration multiplier. Resolving sets the spell colour to gold, then the
 * base class handles the hit, and the entity and block handlers create a box only on the server.
 */
package io.github.jalravan.timeclock.core.neoforge.compat.arsnouveau.glyphs;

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
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;

public class EffectTimeBox extends AbstractEffect {
    /**
     * Shared instance; the config fields belong to whichever instance has its buildConfig called.
     */
    public static EffectTimeBox INSTANCE = new EffectTimeBox();

    public EffectTimeBox() {
        super(TimeClock.id("glyph_timebox"), "Time Box");
    }

    /**
     * Gold particle colour applied to every cast in onResolve.
     */
    public static final ParticleColor GOLD = new ParticleColor(255, 215, 0);

    /**
     * These config handles stay null until buildConfig assigns them.
     */
    public ModConfigSpec.DoubleValue ENTITY_BOX_MULTIPLIER;
    public ModConfigSpec.DoubleValue ENTITY_BOX_SPEED;
    public ModConfigSpec.IntValue ENTITY_BOX_COLOR;
    public ModConfigSpec.DoubleValue ENTITY_BOX_COLOR_ALPHA;
    public ModConfigSpec.DoubleValue BLOCK_BOX_SIZE;
    public ModConfigSpec.DoubleValue BLOCK_BOX_SPEED;
    public ModConfigSpec.IntValue BLOCK_BOX_COLOR;
    public ModConfigSpec.DoubleValue BLOCK_BOX_COLOR_ALPHA;

    @Override
    public int getDefaultManaCost() {
        return 500;
    }

    @Override
    public void onResolve(HitResult rayTraceResult, Level world, @NotNull LivingEntity shooter, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        // The colour is set before the base call, so the rest of the resolve sees gold.
        spellContext.withColors(GOLD);
        super.onResolve(rayTraceResult, world, shooter, spellStats, spellContext, resolver);
    }

    @Override
    public void onResolveEntity(EntityHitResult rayTraceResult, Level world, @NotNull LivingEntity shooter, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        super.onResolveEntity(rayTraceResult, world, shooter, spellStats, spellContext, resolver);

        // Only the server creates the box. The client returns after the base call.
        if (world.isClientSide()) return;

        // Seconds become ticks at 20 per second, and the cast truncates any fraction. With the
        // default base of 6, extend time of 6 and a multiplier of 1, the result is 20 × (6 + 6 ×
        // 1) = 240 ticks. With a multiplier of 0 it is 120.
        int ticks = (int) (20 * (GENERIC_INT.get() + EXTEND_TIME.get() * spellStats.getDurationMultiplier()));

        // Entity boxes pass a size multiplier instead of a prebuilt AABB.
        TimeBoxHelper.hitEntity(
                rayTraceResult,
                world,
                ENTITY_BOX_COLOR.get(),
                ENTITY_BOX_COLOR_ALPHA.get().floatValue(),
                ENTITY_BOX_MULTIPLIER.get().floatValue(),
                ENTITY_BOX_SPEED.get(),
                ticks
        );
    }

    @Override
    public void onResolveBlock(BlockHitResult rayTraceResult, Level world, @NotNull LivingEntity shooter, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        super.onResolveBlock(rayTraceResult, world, shooter, spellStats, spellContext, resolver);

        if (world.isClientSide()) return;

        Vec3 hitPos = rayTraceResult.getLocation();

        // The box is centred on the hit point horizontally but rests on it vertically. With the
        // default size of 5, halfSize is 2.5, so the box spans x ± 2.5, y to y + 5 and z ± 2.5.
        double halfSize = BLOCK_BOX_SIZE.get() / 2;

        AABB aabb = new AABB(
                hitPos.x - halfSize,
                hitPos.y,
                hitPos.z - halfSize,
                hitPos.x + halfSize,
                hitPos.y + halfSize * 2,
                hitPos.z + halfSize
        );

        // Same duration formula as the entity case, so entity and block boxes last equally long.
        int ticks = (int) (20 * (GENERIC_INT.get() + EXTEND_TIME.get() * spellStats.getDurationMultiplier()));

        TimeBoxHelper.hitBlock(
                rayTraceResult,
                world,
                aabb,
                BLOCK_BOX_COLOR.get(),
                BLOCK_BOX_COLOR_ALPHA.get().floatValue(),
                BLOCK_BOX_SPEED.get(),
                ticks
        );
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.THREE;
    }

    @Override
    public void buildConfig(ModConfigSpec.Builder builder) {
        super.buildConfig(builder);

        this.addGenericInt(builder, 6, "Base duration in seconds", "duration");
        this.addExtendTimeConfig(builder, 6);

        // defineInRange clamps each entry to its range. A size of 0 gives a zero-volume box at the
        // hit point.
        BLOCK_BOX_SIZE = builder.comment("Block timebox size (size×size×size).").defineInRange("block_timebox_size", 5.0, 0, Integer.MAX_VALUE);
        BLOCK_BOX_SPEED = builder.comment("Block timebox spawn speed.").defineInRange("block_timebox_speed", 1.0, 0, 100);
        // The colour is a packed int, and the full int range is accepted.
        BLOCK_BOX_COLOR = builder.comment("Block timebox color.").defineInRange("block_timebox_color", 16755200, Integer.MIN_VALUE, Integer.MAX_VALUE);
        BLOCK_BOX_COLOR_ALPHA = builder.comment("Block timebox color alpha.").defineInRange("block_timebox_color_alpha", 0.3, 0, Integer.MAX_VALUE);

        // The entity settings mirror the block ones, with a multiplier in place of an absolute
        // size.
        ENTITY_BOX_MULTIPLIER = builder.comment("Entity timebox size multiplier.").defineInRange("entity_timebox_multiplier", 1.5, 0, 100);
        ENTITY_BOX_SPEED = builder.comment("Entity timebox spawn speed.").defineInRange("entity_timebox_speed", 1.0, 0, 100);
        ENTITY_BOX_COLOR = builder.comment("Entity timebox color.").defineInRange("entity_timebox_color", 16755200, Integer.MIN_VALUE, Integer.MAX_VALUE);
        ENTITY_BOX_COLOR_ALPHA = builder.comment("Entity timebox color alpha.").defineInRange("entity_timebox_color_alpha", 0.3, 0, Integer.MAX_VALUE);
    }

    @NotNull
    @Override
    public Set<AbstractAugment> getCompatibleAugments() {
        // Accepts the same augment set as potion-style effects.
        return getPotionAugments();
    }

    @Override
    public String getBookDescription() {
        // The book text states the 6-second base, which matches the default passed to
        // addGenericInt but not a changed config.
        return "Create a time box, where time will be frozen (including particles, creatures, and blocks), with a base time of 6 seconds. Extend Time will increase the amount of time on the time box";
    }

    @NotNull
    @Override
    public Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.MANIPULATION);
    }
}
