/*
 * Wraps the writes of TimeUtil's two static delta fields so that neither advances while the
 * current client level is paused. Pseudo lets this load even when TimeUtil is absent.
 */
package io.github.jalravan.timeclock.core.mixin.client.forge.compat.astemirlib;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import net.minecraft.client.Minecraft;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

import ru.astemir.astemirlib.client.TimeUtil;

@Pseudo
@Mixin(value = TimeUtil.class, remap = false)
public class TimeUtilMixin {

    @WrapOperation(method = "calculateDeltaGLFW",
            at = @At(value = "FIELD",
                    target = "Lru/astemir/astemirlib/client/TimeUtil;deltaGlfw:D",
                    opcode = Opcodes.PUTSTATIC))
    private static void wrapDelta(double value, Operation<Void> original) {
        // While paused the write still happens but with 0.0, so deltaGlfw reads zero rather than a
        // stale value.
        double finalValue = TimeFreezeHelper.isTimePaused(Minecraft.m_91087_().f_91073_) ? 0.0 : value;

        original.call(finalValue);
    }

    @WrapOperation(method = "calculateSmoothDelta",
            at = @At(value = "FIELD",
                    target = "Lru/astemir/astemirlib/client/TimeUtil;smoothedDelta:D",
                    opcode = Opcodes.PUTSTATIC))
    private static void freezeSmoothedDelta(double newValue, Operation<Void> original) {
        // Here the write is skipped instead, so smoothedDelta keeps its last value through the
        // pause rather than dropping to zero.
        if (!TimeFreezeHelper.isTimePaused(Minecraft.m_91087_().f_91073_)) {
            original.call(newValue);
        }
    }
}
