/*
 * Cancels ClientHandler.clientTick at its start whenever time is paused for the current client
 * level. Pseudo lets the mixin load when ClientHandler is absent.
 */
package io.github.jalravan.timeclock.core.mixin.client.forge.compat.mahoutsukai;

import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import stepsword.mahoutsukai.client.ClientHandler;

@Pseudo
@Mixin(value = ClientHandler.class, remap = false)
public class ClientHandlerMixin {

    @Inject(method = "clientTick", at = @At("HEAD"), cancellable = true)
    private void freezeTick(CallbackInfo ci) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (TimeFreezeHelper.isTimePaused(level)) {
            // Cancelling at HEAD skips the whole tick body, and it runs normally again once
            // isTimePaused returns false.
            ci.cancel();
        }
    }
}
