/*
 * Runs the level's TimeData tick once per ServerLevel tick, at the RETURN of tick, so it happens
 * after the rest of that method's work.
 */
package io.github.jalravan.timeclock.core.mixin.server;

import io.github.jalravan.timeclock.core.data.TimeData;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLevel.class)
public class ServerLevelMixin {

    @Inject(
            method = "tick",
            at = @At("RETURN")
    )
    private void serverTick(CallbackInfo ci) {
        ServerLevel level = (ServerLevel) (Object) this;
        if(level == null) {
            return;
        }
        // An empty Optional from TimeData.get means this level has no data, and the tick call is
        // skipped.
        TimeData.get(level).ifPresent(TimeData::tick);
    }

}
