/*
 * Defines a long-cast time stop spell of the time school that, on the server, pauses time around
 * the caster through TimeData and TimeHelper. Casting fails or does nothing while the caster is
 * frozen. The one registered instance remembers the id of the last pause it started, and each new
 * cast removes that pause before starting one whose length grows with spell level.
 */
package io.github.jalravan.timeclock.core.neoforge.compat.ironsspellbooks.spells;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;
import io.github.jalravan.timeclock.core.helper.neoforge.TimeHelper;
import io.github.jalravan.timeclock.core.neoforge.compat.ironsspellbooks.registries.TCSpellRegistry;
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
     * This field is shared by all casters of the single registered instance and stays null until
     * the first server cast.
     */
    private ResourceLocation lastTimeStopId;

    public TimeStopSpell() {
        // Base mana is 700 plus 5 per level, and castTime gives 100 ticks of channelling for this
        // LONG cast.
        this.manaCostPerLevel = 5;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        this.castTime = 100;
        this.baseManaCost = 700;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(Component.translatable("ui.irons_spellbooks.effect_length", Utils.timeFromTicks(getDurationTicks(spellLevel, caster), 1)));
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    /**
     * Sets the rarity floor at legendary, caps levels at 10 and gives a 120-second cooldown; the
     * school is found through TIME_RESOURCE.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(TCSpellRegistry.TIME_RESOURCE)
            .setMaxLevel(10)
            .setCooldownSeconds(120)
            .build();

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

    @Override
    public CastResult canBeCastedBy(int spellLevel, CastSource castSource, MagicData playerMagicData, Player player) {
        return TimeData.get(player.level()).map(data -> {
            // When time data is present, a frozen caster is refused. Otherwise, and also when the
            // level has no time data, the default checks decide.
            if (TimeFreezeHelper.shouldFreezeEntity(player)) return new CastResult(CastResult.Type.FAILURE);
            return super.canBeCastedBy(spellLevel, castSource, playerMagicData, player);
        }).orElse(super.canBeCastedBy(spellLevel, castSource, playerMagicData, player));
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity user, CastSource castSource, MagicData playerMagicData) {
        // The client returns here and skips super.onCast as well, so pauses start only on the
        // server.
        if(world.isClientSide())
            return;

        if (TimeData.get(world).isPresent()) {
            TimeData data = TimeData.get(world).get();
            // A frozen caster also returns here, so super.onCast is never reached.
            if (TimeFreezeHelper.shouldFreezeEntity(user)) return;
            if (!data.isTimeManipulator(user)) data.setTimeManipulator(user);
            // A random UUID gives each pause a distinct id, so it can be removed later.
            var id = TimeClock.id(UUID.randomUUID().toString());
            // a new cast replaces the pause started by the previous one
            if(lastTimeStopId != null) {
                data.removeAbilityTick(lastTimeStopId);
            }
            lastTimeStopId = id;
            // Starts the pause for the computed duration, then syncs the changed time data for
            // this world.
            TimeHelper.handlePause(data, world, user, id, getDurationTicks(spellLevel, user));
            data.sync(world);
        }
        super.onCast(world, spellLevel, user, castSource, playerMagicData);
    }

    public int getDurationTicks(int spellLevel, LivingEntity caster) {
        // Six seconds plus two per level above 1, with only the per-level part scaled by the
        // caster's power multiplier, then times 20 ticks. Level 1 gives 120 ticks; level 10 with a
        // multiplier of 1 gives (6 + 18) * 20 = 480. The cast to int drops fractions.
        return (int) ((6.0F + 2 * (spellLevel - 1) * getEntityPowerMultiplier(caster)) * 20.0f);
    }

}
