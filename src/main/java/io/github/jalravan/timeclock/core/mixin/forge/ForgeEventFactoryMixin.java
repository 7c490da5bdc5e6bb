/*
 * Cancels Forge's pre- and post-level-tick event dispatch whenever the level's time data reports
 * time as paused, so those tick events are not posted while frozen. Both handlers use the same
 * check, and a null level or a level without time data lets the event proceed normally.
 */
package io.github.jalravan.timeclock.core.mixin.forge;

import io.github.jalravan.timeclock.core.data.TimeData;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Disables the level tick forge events while time freeze is active.
 */
@Pseudo
@Mixin(value = ForgeEventFactory.class, remap = false)
public class ForgeEventFactoryMixin {
    /**
     * Injecting at HEAD with cancellable set means ci.cancel() skips the entire original method
     * body.
     */
    @Inject(method = "onPreLevelTick", at = @At("HEAD"), cancellable = true)
    private static void freezePreLevelTick(Level level, BooleanSupplier haveTime, CallbackInfo ci) {
        if (level == null)
            return;
        // When get yields nothing, ifPresent runs no code and the tick event is posted.
        TimeData.get(level)
                .ifPresent(data -> {
                    if (data.isTimePaused())
                        ci.cancel();
                });
    }

    @Inject(method = "onPostLevelTick", at = @At("HEAD"), cancellable = true)
    private static void freezePostLevelTick(Level level, BooleanSupplier haveTime, CallbackInfo ci) {
        if (level == null)
            return;
        // Same check as the pre-tick handler, so both tick phases stay in step.
        TimeData.get(level)
                .ifPresent(data -> {
                    if (data.isTimePaused())
                        ci.cancel();
                });
    }
}
