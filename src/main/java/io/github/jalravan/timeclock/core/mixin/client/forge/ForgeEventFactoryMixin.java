/*
 * Hooks the heads of Forge's client tick methods to freeze client ticking. In onPreClientTick it
 * advances the level's TimeData through clientTick unless m_91104_ is true. If time is then
 * paused, it cancels the normal event and posts a START PausedClientTickEvent instead.
 * onPostClientTick does the same with END. With no level or no TimeData, both hooks leave the
 * normal tick untouched.
 */
package io.github.jalravan.timeclock.core.mixin.client.forge;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.forge.event.PausedClientTickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ForgeEventFactory.class, remap = false)
@Pseudo
public class ForgeEventFactoryMixin {
    @Inject(method = "onPreClientTick", at = @At("HEAD"), cancellable = true)
    private static void freezePreClientTick(CallbackInfo ci) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // There is no TimeData to check before a level exists, so the normal event goes ahead.
        if (level == null) {
            return;
        }
        TimeData.get(level).ifPresent(data -> {
            if (!Minecraft.m_91087_().m_91104_()) {
                // Runs before the pause check, so a clientTick that changes the paused state takes
                // effect on this same tick.
                data.clientTick();
            }
            if (data.isTimePaused()) {
                ci.cancel();
                MinecraftForge.EVENT_BUS.post(new PausedClientTickEvent(TickEvent.Phase.START));
            }
        });
    }

    @Inject(method = "onPostClientTick", at = @At("HEAD"), cancellable = true)
    private static void freezePostClientTick(CallbackInfo ci) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return;
        }
        TimeData.get(level).ifPresent(data -> {
            // The post hook never calls clientTick, so TimeData is advanced only from the pre
            // hook, once per tick.
            if (data.isTimePaused()) {
                ci.cancel();
                MinecraftForge.EVENT_BUS.post(new PausedClientTickEvent(TickEvent.Phase.END));
            }
        });
    }
}
