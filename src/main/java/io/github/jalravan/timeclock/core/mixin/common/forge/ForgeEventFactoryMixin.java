/*
 * Intercepts Forge's pre- and post-level-tick hooks and, while a level that has time data is
 * paused, cancels the normal dispatch and posts a PausedLevelTickEvent instead. That event carries
 * the time data, the logical side, the phase, the level and the haveTime supplier. Both injections
 * run at HEAD, so cancelling skips the whole Forge hook. Levels without time data, and unpaused
 * levels, tick as usual.
 */
package io.github.jalravan.timeclock.core.mixin.common.forge;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.forge.event.PausedLevelTickEvent;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * With remap = false the target method names are used exactly as written and are not mapped.
 */
@Pseudo
@Mixin(value = ForgeEventFactory.class, remap = false)
public class ForgeEventFactoryMixin {

    @Inject(method = "onPreLevelTick", at = @At("HEAD"), cancellable = true)
    private static void freezePreLevelTick(Level level, BooleanSupplier haveTime, CallbackInfo ci) {
        // A level with no time data never reaches the pause check, so its tick is left alone.
        TimeData.get(level).ifPresent((data) -> {
            if (TimeFreezeHelper.isTimePaused(level)) {
                ci.cancel();
                // The side is picked from level.f_46443_: true gives CLIENT and false gives
                // SERVER.
                MinecraftForge.EVENT_BUS.post(new PausedLevelTickEvent(
                        data,
                        level.f_46443_ ? LogicalSide.CLIENT : LogicalSide.SERVER,
                        TickEvent.Phase.START,
                        level,
                        haveTime
                ));
            }
        });
    }

    /**
     * Same as the pre-tick hook, but posts the substitute event with the END phase.
     */
    @Inject(method = "onPostLevelTick", at = @At("HEAD"), cancellable = true)
    private static void freezePostLevelTick(Level level, BooleanSupplier haveTime, CallbackInfo ci) {
        TimeData.get(level).ifPresent((data) -> {
            if (TimeFreezeHelper.isTimePaused(level)) {
                ci.cancel();
                MinecraftForge.EVENT_BUS.post(new PausedLevelTickEvent(
                        data,
                        level.f_46443_ ? LogicalSide.CLIENT : LogicalSide.SERVER,
                        TickEvent.Phase.END,
                        level,
                        haveTime
                ));
            }
        });
    }

}
