/*
 * Changes whether living entities glow, and which colour they glow, while the level's TimeData
 * reports that time is paused. Non-living entities and levels without TimeData keep the original
 * values.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Entity.class)
public abstract class EntityMixin {

    @Shadow
    public abstract Level m_9236_();

    @ModifyReturnValue(method = "isCurrentlyGlowing", at = @At("RETURN"))
    private boolean modifyCurrentlyGlowing(boolean original) {
        // The cast through Object is needed because the mixin class is not a LivingEntity subtype
        // at compile time.
        if ((Object) this instanceof LivingEntity livingEntity) {
            Optional<? extends TimeData> data = TimeData.get(livingEntity.m_9236_());

            // When data is present, the original result is discarded. An entity that glows for
            // another reason stops glowing unless time is paused, the entity is whitelisted and it
            // is not a time manipulator.
            if (data.isPresent())
                return data.get().isTimePaused() && data.get().isInWhiteList(livingEntity) && !data.get().isTimeManipulator(livingEntity);
        }
        return original;
    }

    @ModifyReturnValue(method = "getTeamColor", at = @At("RETURN"))
    private int modifyTeamColor(int original) {
        if ((Object) this instanceof LivingEntity livingEntity) {
            Optional<? extends TimeData> data = TimeData.get(livingEntity.m_9236_());

            // The colour option allows no alpha, so the stored colour is returned as it is.
            if (data.isPresent() && data.get().isTimePaused() && data.get().isInWhiteList(livingEntity) && !data.get().isTimeManipulator(livingEntity))
                return TCConfig.client().render.glowing_color;
        }
        return original;
    }
}
