/*
 * Hooks the start of actuallyHurt on both LivingEntity and Player. It clears the struck entity's
 * f_19802_ field before any damage logic runs, but only when a player who is a time manipulator in
 * the level's TimeData caused the hit. Either the target must pass
 * TimeFreezeHelper.shouldFreezeEntity or the direct source must be a Projectile, and the
 * bypass_invulnerable_time config flag must be on.
 */
package io.github.jalravan.timeclock.core.mixin.common;

import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({LivingEntity.class, Player.class})
public class LivingMixin {

    @Inject(at = @At("HEAD"), method = "actuallyHurt")
    private void modifyInvulnerableTime(DamageSource damageSource, float amount, CallbackInfo callback) {
        LivingEntity entity = ((LivingEntity) (Object) this);
        Level level = entity.m_9236_();

        // Proceeds only when m_5776_() on the level and m_6673_(damageSource) on the entity both
        // return false.
        if (!level.m_5776_() && !entity.m_6673_(damageSource)) {
            Entity sourceEntity = damageSource.m_7639_();
            Entity directEntity = damageSource.m_7640_();
            if (sourceEntity instanceof Player attacker) {
                // TimeData.get yields an Optional, so a level with no time data is left unchanged.
                TimeData.get(level).ifPresent(data -> {
                    if ((TimeFreezeHelper.shouldFreezeEntity(entity) || directEntity instanceof Projectile) && data.isTimeManipulator(attacker) && TCConfig.server().time.bypass_invulnerable_time) {
                        entity.f_19802_ = 0;
                    }
                });
            }
        }

    }

}
