/*
 * Makes getPartialTick return 0 whenever TimeFreezeHelper reports the current client level paused,
 * before the original body runs.
 */
package io.github.jalravan.timeclock.core.mixin.client.forge;

import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public class MinecraftMixin {
    @Inject(method = "getPartialTick", at = @At("HEAD"), cancellable = true, remap = false)
    private void modifyPartialTick(CallbackInfoReturnable<Float> cir) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (TimeFreezeHelper.isTimePaused(level)) {
            // Setting a return value on this cancellable HEAD injection ends the call, so the real
            // partial tick is never computed.
            cir.setReturnValue(0.0f);
        }
    }
}
