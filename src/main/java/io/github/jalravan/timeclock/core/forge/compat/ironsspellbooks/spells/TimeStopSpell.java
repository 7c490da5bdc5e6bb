/*
 * Defines an Iron's Spells long-cast spell that starts a time stop around its caster through the
 * mod's TimeData and TimeHelper. A caster who would be frozen by an existing time stop can neither
 * pass the cast check nor apply the effect. Each cast becomes the time manipulator, replaces the
 * pause started by this spell object's previous cast, and syncs the data to clients. The duration
 * grows with spell level and the caster's power multiplier.
 */
package io.github.jalravan.timeclock.core.forge.compat.ironsspellbooks.spells;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.forge.compat.ironsspellbooks.registries.TCSpellRegistry;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;
import io.github.jalravan.timeclock.core.helper.forge.TimeHelper;
import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastResult;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TimeStopSpell extends AbstractSpell {
    private final ResourceLocation spellId = TimeClock.id("timestop");
    /**
     * Holds the id of the last pause this spell object started, so the next cast can remove that
     * pause's ability tick before adding its own.
     */
    private ResourceLocation lastTimeStopId;
    /**
     * Sets minimum rarity LEGENDARY, the time school resource, up to 10 levels and a 120-second
     * cooldown.
     */
    private final DefaultConfig defaultConfig = (new DefaultConfig())
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(TCSpellRegistry.TIME_RESOURCE)
            .setMaxLevel(10)
            .setCooldownSeconds(120)
            .build();

    /**
     * Mana cost starts at 700 and adds 5 per level, and spell power is fixed at 1.
     */
    public TimeStopSpell() {
        manaCostPerLevel = 5;
        baseSpellPower = 1;
        spellPowerPerLevel = 0;
        castTime = 100;
        baseManaCost = 700;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Reports the duration from getDurationTicks, formatted by Utils.timeFromTicks.
        return List.of(Component.m_237110_("ui.irons_spellbooks.effect_length",
                Utils.timeFromTicks(getDurationTicks(spellLevel, caster), 1)));
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(SoundRegistry.BLACK_HOLE_CHARGE.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(SoundRegistry.BLACK_HOLE_CAST.get());
    }

    @Override
    public boolean stopSoundOnCancel() {
        return true;
    }

    /**
     * Casting fails only when TimeData exists and the caster would be frozen; otherwise the base
     * check decides. Because the orElse argument is evaluated eagerly, the base check always runs
     * at least once.
     */
    @Override
    public CastResult canBeCastedBy(int spellLevel, CastSource castSource, MagicData playerMagicData, Player player) {
        return TimeData.get(player.m_9236_())
                .map(data -> {
                    if (TimeFreezeHelper.shouldFreezeEntity(player))
                        return new CastResult(CastResult.Type.FAILURE);
                    return super.canBeCastedBy(spellLevel, castSource, playerMagicData, player);
                }).orElse(super.canBeCastedBy(spellLevel, castSource, playerMagicData, player));
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity user, CastSource castSource, MagicData playerMagicData) {
        // Returning here, or at the frozen-caster check, also skips super.onCast; when TimeData is
        // absent, super.onCast still runs.
        if (world.m_5776_()) return;
        if (TimeData.get(world).isPresent()) {
            var data = TimeData.get(world).get();
            if (TimeFreezeHelper.shouldFreezeEntity(user)) return;
            if (!data.isTimeManipulator(user)) data.setTimeManipulator(user);
            // A random id per cast keeps each pause separate in TimeData.
            ResourceLocation id = TimeClock.id(UUID.randomUUID().toString());
            // Only the previous cast's pause is removed, so this spell object keeps at most one of
            // its own pauses registered.
            if (lastTimeStopId != null)
                data.removeAbilityTick(lastTimeStopId);
            lastTimeStopId = id;
            TimeHelper.handlePause(data, world, user, id, getDurationTicks(spellLevel, user));
            // Sync after handlePause so clients receive the new manipulator and pause together.
            data.sync(world);
        }
        super.onCast(world, spellLevel, user, castSource, playerMagicData);
    }

    public int getDurationTicks(int spellLevel, LivingEntity caster) {
        // Only the per-level bonus is scaled by the power multiplier. Level 1 gives (6 + 0) × 20 =
        // 120 ticks; level 3 at multiplier 1.0 gives (6 + 4) × 20 = 200; level 10 at 1.0 gives
        // 480. The int cast truncates fractional ticks.
        return (int) ((6.0F + 2 * (spellLevel - 1) * getEntityPowerMultiplier(caster)) * 20);
    }
}
