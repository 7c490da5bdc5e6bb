/*
 * Defines a spell glyph that starts a world time stop on behalf of the caster, running on the
 * server only. It looks up the world's TimeData, refuses to act if the caster is currently frozen,
 * and marks the caster as a time manipulator. It then ends the previous stop started through this
 * instance and hands a new pause, with a fresh id and a duration from config, to TimeHelper. The
 * changed data is synced at the end.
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

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;
import io.github.jalravan.timeclock.core.helper.forge.TimeHelper;

import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.ForgeConfigSpec;

import org.jetbrains.annotations.NotNull;

public class EffectTimeStop extends AbstractEffect {

    public static EffectTimeStop INSTANCE = new EffectTimeStop();
    /**
     * The id of the last stop started through this instance. A new cast uses it to cancel that
     * stop's ability tick, whoever cast it.
     */
    private ResourceLocation lastTimeStopId;

    public EffectTimeStop() {
        super(TimeClock.id("glyph_timestop"), "Time Stop");
    }

    @Override
    public int getDefaultManaCost() {
        return 600;
    }

    @Override
    public void onResolve(HitResult rayTraceResult, Level world, @NotNull LivingEntity shooter, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {

        // The base resolution runs on both sides before the server-only logic below.
        super.onResolve(rayTraceResult, world, shooter, spellStats, spellContext, resolver);

        if (world.isClientSide()) return;

        // If the world has no time data, the cast does nothing beyond the base resolution.
        if (TimeData.get(world).isPresent()) {
            final TimeData data = TimeData.get(world).get();

            // A caster who is currently frozen cannot start a new stop.
            if (TimeFreezeHelper.shouldFreezeEntity(data, shooter)) return;
            // The manipulator flag is set only when missing, so a repeat cast by the same caster
            // leaves it alone.
            if (!data.isTimeManipulator(shooter))
                data.setTimeManipulator(shooter);

            // A random UUID gives each cast its own id, so ticks from different casts never
            // collide.
            final var id = TimeClock.id(UUID.randomUUID().toString());

            // Null only before the first cast through this instance, when there is nothing to
            // cancel.
            if (lastTimeStopId != null) {
                data.removeAbilityTick(lastTimeStopId);
            }

            lastTimeStopId = id;

            // Same formula as the time box: 20 × (base seconds + extend seconds × duration
            // multiplier). The defaults give 120 ticks at a multiplier of 0 and 240 at 1.
            int ticks = (int) (20 * (GENERIC_INT.get() + EXTEND_TIME.get() * spellStats.getDurationMultiplier()));

            TimeHelper.handlePause(data, world, shooter, id, ticks);

            // Sync runs last so that it carries both the manipulator change and the new pause.
            data.sync(world);
        }
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.THREE;
    }

    @Override
    public void buildConfig(ForgeConfigSpec.Builder builder) {
        super.buildConfig(builder);
        // Registers the base duration and the per-extend seconds that the tick formula in
        // onResolve reads.
        addGenericInt(builder, 6, "Base duration in seconds", "duration");
        this.addExtendTimeConfig(builder, 6);
    }

    @Override
    public @NotNull Set<AbstractAugment> getCompatibleAugments() {
        return getPotionAugments();
    }

    @Override
    public String getBookDescription() {
        return "Freeze the current world time, with a base time of 6 seconds. Extend Time will increase the amount of time on the time freeze";
    }

    @Override
    public @NotNull Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.MANIPULATION);
    }
}
