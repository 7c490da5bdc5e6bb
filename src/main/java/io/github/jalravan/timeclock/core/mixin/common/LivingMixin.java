package io.github.jalravan.timeclock.core.mixin.common;

import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({class_1309.class, class_1657.class})
public class LivingMixin {

    // Runs before damage is applied, so clearing the invulnerability timer here lets the next hit
    // land straight away.
    @Inject(at = @At("HEAD"), method = "actuallyHurt")
    private void modifyInvulnerableTime(class_1282 damageSource, float amount, CallbackInfo callback) {
        class_1309 entity = ((class_1309) (Object) this);
        class_1937 level = entity.method_37908();

        // Server side only, and skipped when the entity is invulnerable to this source.
        if (!level.method_8608() && !entity.method_5679(damageSource)) {
            class_1297 sourceEntity = damageSource.method_5529();
            class_1297 directEntity = damageSource.method_5526();
            if (sourceEntity instanceof class_1657 attacker) {
                TimeData.get(level).ifPresent(data -> {
                    // Applies to frozen targets or projectile hits, only when the player attacker
                    // is a time manipulator and bypass_invulnerable_time is enabled.
                    if ((TimeFreezeHelper.shouldFreezeEntity(entity) || directEntity instanceof class_1676) && data.isTimeManipulator(attacker) && TCConfig.server().time.bypass_invulnerable_time) {
                        entity.field_6008 = 0;
                    }
                });
            }
        }

    }

}
