/*
 * Intercepts NeoForge's level tick pre and post hooks at their start. When the level has time data
 * and time is paused there, the hook is cancelled so the normal level tick event is not fired, and
 * a paused-tick event carrying the time data, the time supplier and the level is posted instead.
 * Levels without time data pass through unchanged.
 */
package io.github.jalravan.timeclock.core.mixin.common.neoforge;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;
import io.github.jalravan.timeclock.core.neoforge.event.PausedLevelTickEvent;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.EventHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(value = EventHooks.class, remap = false)
public class ForgeEventFactoryMixin {
    /**
     * cancellable = true is what allows ci.cancel() to stop the hook before it fires its event.
     */
    @Inject(method = "fireLevelTickPre(Lnet/minecraft/world/level/Level;Ljava/util/function/BooleanSupplier;)V",
    at = @At(value = "HEAD"), cancellable = true)
    private static void freezePreLevelTick(Level level, BooleanSupplier hasTime, CallbackInfo ci) {
        // The time data is checked before the pause test, so a level without time data never has
        // its tick events suppressed.
        TimeData.get(level).ifPresent(data -> {
            if (TimeFreezeHelper.isTimePaused(level)) {
                ci.cancel();
                NeoForge.EVENT_BUS.post(new PausedLevelTickEvent.Pre(data, hasTime, level));
            }
        });
    }

    @Inject(method = "fireLevelTickPost(Lnet/minecraft/world/level/Level;Ljava/util/function/BooleanSupplier;)V",
    at = @At(value = "HEAD"), cancellable = true)
    private static void freezePostLevelTick(Level level, BooleanSupplier hasTime, CallbackInfo ci) {
        TimeData.get(level).ifPresent(data -> {
            if (TimeFreezeHelper.isTimePaused(level)) {
                // The post hook uses the same order as the pre hook: it cancels first, then posts
                // the Post variant.
                ci.cancel();
                NeoForge.EVENT_BUS.post(new PausedLevelTickEvent.Post(data, hasTime, level));
            }
        });
    }
}
