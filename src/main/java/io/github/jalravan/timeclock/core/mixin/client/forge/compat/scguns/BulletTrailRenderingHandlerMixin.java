/*
 * Cancels BulletTrailRenderingHandler.onClientTick before any of it runs whenever TimeFreezeHelper
 * reports the current client level paused. Pseudo lets the mixin load without that class.
 */
package io.github.jalravan.timeclock.core.mixin.client.forge.compat.scguns;

import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.ribs.scguns.client.handler.BulletTrailRenderingHandler;

@Pseudo
@Mixin(value = BulletTrailRenderingHandler.class, remap = false)
public class BulletTrailRenderingHandlerMixin {

    @Inject(method = "onClientTick", at = @At("HEAD"), cancellable = true)
    private void freezeTick(CallbackInfo ci) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (TimeFreezeHelper.isTimePaused(level)) {
            // Nothing in onClientTick runs for a paused frame, so whatever it updates keeps its
            // state until time resumes.
            ci.cancel();
        }
    }
}
