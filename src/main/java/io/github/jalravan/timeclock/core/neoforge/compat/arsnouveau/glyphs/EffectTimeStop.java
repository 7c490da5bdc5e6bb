/*
 * Ars Nouveau spell effect that pauses world time for its caster. On the server it marks the
 * caster as a time manipulator in the level's TimeData, passes a fresh ability id and a tick
 * duration to TimeHelper.handlePause, and then syncs the data. The instance remembers the id of
 * the previous cast and removes that ability tick before starting a new one. That id is kept per
 * effect instance, not per caster.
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

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.neoforge.TimeHelper;

import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;

public class EffectTimeStop extends AbstractEffect {
    public static EffectTimeStop INSTANCE = new EffectTimeStop();

    public EffectTimeStop() {
        super(TimeClock.id("glyph_timestop"), "Time Stop");
    }

    // Ability tick of the previous cast, removed when a new time stop starts
    private ResourceLocation lastTimeStopId;

    @Override
    public int getDefaultManaCost() {
        return 600;
    }

    @Override
    public void onResolve(HitResult rayTraceResult, Level world, @NotNull LivingEntity shooter, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        super.onResolve(rayTraceResult, world, shooter, spellStats, spellContext, resolver);

        if (world.isClientSide()) return;

        // Nothing happens when the level has no time data.
        if (TimeData.get(world).isPresent()) {
            TimeData data = TimeData.get(world).get();

            // A caster that the data reports as pauseable cannot start a time stop.
            if (data.isPauseableEntity(shooter)) return;

            if (!data.isTimeManipulator(shooter)) {
                data.setTimeManipulator(shooter);
            }

            // A random UUID under the mod namespace gives each cast its own id.
            ResourceLocation id = TimeClock.id(UUID.randomUUID().toString());

            // lastTimeStopId is null only before the first cast on this instance. Otherwise the
            // earlier ability tick is removed before the new id replaces it.
            if (lastTimeStopId != null) {
                data.removeAbilityTick(lastTimeStopId);
            }

            lastTimeStopId = id;

            // Same formula as the time box: 20 × (base + extend × multiplier). For example, 20 ×
            // (6 + 6 × 2) = 360 ticks.
            int ticks = (int) (20 * (GENERIC_INT.get() + EXTEND_TIME.get() * spellStats.getDurationMultiplier()));

            TimeHelper.handlePause(data, world, shooter, id, ticks);
            // The sync comes after handlePause, so the synced state includes the new pause.
            data.sync(world);
        }
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.THREE;
    }

    @Override
    public void buildConfig(ModConfigSpec.Builder builder) {
        super.buildConfig(builder);

        // The defaults of 6 base seconds and 6 for Extend Time feed the duration computed in
        // onResolve.
        this.addGenericInt(builder, 6, "Base duration in seconds", "duration");
        this.addExtendTimeConfig(builder, 6);
    }

    @NotNull
    @Override
    public Set<AbstractAugment> getCompatibleAugments() {
        return getPotionAugments();
    }

    @Override
    public String getBookDescription() {
        return "Freeze the current world time, with a base time of 6 seconds. Extend Time will increase the amount of time on the time freeze";
    }

    @NotNull
    @Override
    public Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.MANIPULATION);
    }
}
