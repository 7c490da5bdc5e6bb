/*
 * At the end of lerpTo, sets f_20903_ to the step count scaled by the level's time scale. This
 * happens when TimeData exists for the entity's level, the m_5776_ check passes, the scale is
 * below 1 and the entity is pauseable.
 */
package io.github.jalravan.timeclock.core.mixin.common;

import io.github.jalravan.timeclock.core.data.TimeData;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class LivingEntityMixin {
    @Shadow
    protected int f_20903_;

    @Inject(method = "lerpTo(DDDFFIZ)V", at = @At("TAIL"))
    private void onServerPacketLerp(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport, CallbackInfo ci) {
        LivingEntity entity = (LivingEntity) (Object) this;
        if (entity.m_9236_().m_5776_()) {
            TimeData.get(entity.m_9236_()).ifPresent(data -> {
                float scale = data.getTimeScale();
                if (scale < 1.0F && data.isPauseableEntity(entity)) {
                    // Rounded product of steps and scale, never below 1: steps 3 at scale 0.5
                    // gives 2, and at scale 0.1 gives 0, which is raised to 1.
                    f_20903_ = Math.max(1, Math.round(steps * scale));
                }
            });
        }
    }
}
