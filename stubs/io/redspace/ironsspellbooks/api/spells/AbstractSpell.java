// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.spells.AbstractSpell: a spell with its
// mana, power and cast-time numbers. attemptInitiateCast checks canBeCastedBy (fails while the spell is
// on cooldown), records the casting item, then casts at once when the effective cast time is 0 or the
// spell is INSTANT (castSpell: onCast, then the magic manager's cooldown), and otherwise starts a long cast
// in the caster's MagicData. The power multiplier is the caster's value of the school's power attribute.
// getSchoolType looks up the default config's school in SchoolRegistry; levels run from 1 to the config's maximum.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.magic.MagicHelper;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractSpell {
    protected int baseManaCost;
    protected int manaCostPerLevel;
    protected int baseSpellPower;
    protected int spellPowerPerLevel;
    protected int castTime;

    public abstract ResourceLocation getSpellResource();

    public abstract DefaultConfig getDefaultConfig();

    public abstract CastType getCastType();

    public String getSpellName() {
        return getSpellResource().m_135815_();
    }

    public String getSpellId() {
        return getSpellResource().toString();
    }

    /** The school named by the default config's school resource, or null when none is registered. */
    public SchoolType getSchoolType() {
        return SchoolRegistry.getSchool(getDefaultConfig().schoolResource);
    }

    public int getMinLevel() {
        return 1;
    }

    public int getMaxLevel() {
        return getDefaultConfig().maxLevel;
    }

    public boolean isEnabled() {
        return getDefaultConfig().enabled;
    }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of();
    }

    public Optional<SoundEvent> getCastStartSound() {
        return Optional.empty();
    }

    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.empty();
    }

    public boolean stopSoundOnCancel() {
        return false;
    }

    /** The cooldown in ticks, from the default config. */
    public int getSpellCooldown() {
        return (int) (getDefaultConfig().cooldownInSeconds * 20);
    }

    public float getEntityPowerMultiplier(LivingEntity entity) {
        return getSchoolType().getPowerAttribute().resolve().map(power -> (float) entity.m_21133_(power)).orElse(1F);
    }

    public int getEffectiveCastTime(int spellLevel, LivingEntity entity) {
        // Spell level and caster are ignored here; Iron's Spellbooks scales the cast time by the
        // caster's cast-time reduction.
        return castTime;
    }

    public CastResult canBeCastedBy(int spellLevel, CastSource castSource, MagicData playerMagicData, Player player) {
        // Only the cooldown is checked here; Iron's Spellbooks also fails the cast when the caster
        // lacks the mana.
        return new CastResult(playerMagicData.getPlayerCooldowns().isOnCooldown(this)
                ? CastResult.Type.FAILURE : CastResult.Type.SUCCESS);
    }

    public boolean attemptInitiateCast(ItemStack stack, int spellLevel, Level level, Player player, CastSource castSource,
                                       boolean triggerCooldown, String castingEquipmentSlot) {
        if (level.m_5776_()) return false;
        MagicData magicData = MagicData.getPlayerMagicData(player);
        if (!canBeCastedBy(spellLevel, castSource, magicData, player).isSuccess()) return false;
        magicData.setPlayerCastingItem(stack);
        int effectiveCastTime = getEffectiveCastTime(spellLevel, player);
        if (getCastType() == CastType.INSTANT || effectiveCastTime <= 0) {
            if (player instanceof ServerPlayer serverPlayer) {
                castSpell(level, spellLevel, serverPlayer, castSource, triggerCooldown);
            }
        } else {
            magicData.initiateCast(this, effectiveCastTime);
        }
        return true;
    }

    public void castSpell(Level world, int spellLevel, ServerPlayer serverPlayer, CastSource castSource, boolean triggerCooldown) {
        MagicData magicData = MagicData.getPlayerMagicData(serverPlayer);
        onCast(world, spellLevel, serverPlayer, castSource, magicData);
        if (triggerCooldown) {
            MagicHelper.MAGIC_MANAGER.addCooldown(serverPlayer, this, castSource);
        }
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
    }
}
