/*
 * Changes spell casting in the spellbook library so that casts made through an item implementing
 * ICommonStaff skip long cast times and cooldowns. A HEAD injection on attemptInitiateCast stores
 * the casting stack in a shared local. The wrap around getEffectiveCastTime in that same call then
 * reads it, so the HEAD injection must run first. The cooldown check in castSpell cannot see that
 * shared local, so it reads the casting item from the player's MagicData instead.
 */
package io.github.jalravan.timeclock.core.mixin.common.forge.compat.irons_spellbooks;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import io.github.jalravan.timeclock.common.item.ICommonStaff;
import io.redspace.ironsspellbooks.api.magic.IMagicManager;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(value = AbstractSpell.class, remap = false)
public class AbstractSpellMixin {

    /**
     * Captures the stack passed to this call so the cast-time wrapper further down the same method
     * can inspect its item.
     */
    @Inject(method = "attemptInitiateCast", at = @At("HEAD"))
    private void attemptInitiateCast(
            ItemStack stack, int spellLevel, Level level, Player player, CastSource castSource, boolean triggerCooldown, String castingEquipmentSlot,
            CallbackInfoReturnable<Boolean> cir,
            @Share("castingStack") LocalRef<ItemStack> castingStackRef
    ) {
        castingStackRef.set(stack);
    }

    /**
     * The shared "castingStack" ref is filled by the HEAD injection above, which runs first in the same
     * call of attemptInitiateCast.
     */
    @WrapOperation(
            method = "attemptInitiateCast",
            at = @At(
                    value = "INVOKE",
                    target = "Lio/redspace/ironsspellbooks/api/spells/AbstractSpell;getEffectiveCastTime(ILnet/minecraft/world/entity/LivingEntity;)I"
            )
    )
    private int bypassLongCastTime(
            AbstractSpell instance, int spellLevel, LivingEntity entity, Operation<Integer> original,
            @Share("castingStack") LocalRef<ItemStack> castingStackRef
    ) {
        // All three must hold: a Player caster, a stack whose item from m_41720_ implements
        // ICommonStaff, and a LONG cast type. A mob caster, another item or any other cast type
        // keeps the original cast time.
        if (entity instanceof Player
                && castingStackRef.get().m_41720_() instanceof ICommonStaff
                && instance.getCastType() == CastType.LONG
        ) {
            return 0;
        }
        // For example, a LONG spell cast by a player holding a non-staff item falls through to
        // here and gets its normal effective cast time.
        return original.call(instance, spellLevel, entity);
    }

    /**
     * When this returns false the addCooldown call is skipped entirely. When it returns true the
     * call goes ahead with its original arguments.
     */
    @WrapWithCondition(
            method = "castSpell",
            at = @At(
                    value = "INVOKE",
                    target = "Lio/redspace/ironsspellbooks/api/magic/IMagicManager;addCooldown(Lnet/minecraft/server/level/ServerPlayer;Lio/redspace/ironsspellbooks/api/spells/AbstractSpell;Lio/redspace/ironsspellbooks/api/spells/CastSource;)V"
            )
    )
    private boolean shouldApplyCooldown(
            IMagicManager instance, ServerPlayer serverPlayer, AbstractSpell abstractSpell, CastSource castSource
    ) {
        // The casting item comes from the player's magic data because the shared stack ref only
        // exists inside attemptInitiateCast injections.
        ItemStack castingItem = MagicData.getPlayerMagicData(serverPlayer).getPlayerCastingItem();
        return !(castingItem.m_41720_() instanceof ICommonStaff);
    }

}
