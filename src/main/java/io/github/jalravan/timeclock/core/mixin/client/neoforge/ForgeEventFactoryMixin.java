/*
 * Hooks the start of NeoForge's client tick hooks so that, while the level's time data reports
 * time paused, the normal tick events are cancelled and PausedClientTickEvent.Pre and Post are
 * posted instead. The pre hook also advances the time data once per running game tick, before it
 * checks the pause state.
 */
package io.github.jalravan.timeclock.core.mixin.client.neoforge;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.neoforge.event.PausedClientTickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.common.NeoForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(value = ClientHooks.class, remap = false)
public class ForgeEventFactoryMixin {

    // While time is paused, the regular client tick events are cancelled
    // and our own paused client tick events are fired instead.

    @Inject(method = "fireClientTickPre()V", at = @At("HEAD"), cancellable = true)
    private static void freezePreClientTick(CallbackInfo ci) {
        ClientLevel level = Minecraft.getInstance().level;

        // With no level loaded, the regular tick events run untouched.
        if (level == null) return;

        TimeData.get(level).ifPresent(data -> {
            // This is skipped while the game itself is paused, and it runs before the pause check
            // so the check sees this tick's update.
            if (!Minecraft.getInstance().isPaused()) data.clientTick();
            if (data.isTimePaused()) {
                // Cancelling at HEAD stops the hook from posting its regular ClientTickEvent.
                ci.cancel();
                NeoForge.EVENT_BUS.post(new PausedClientTickEvent.Pre());
            }
        });
    }

    @Inject(method = "fireClientTickPost()V", at = @At( "HEAD"), cancellable = true)
    private static void freezePostClientTick(CallbackInfo ci) {
        ClientLevel level = Minecraft.getInstance().level;

        if (level == null) return;

        TimeData.get(level).ifPresent(data -> {
            // Time data is not advanced here, since the pre hook already did so for this tick.
            if (data.isTimePaused()) {
                ci.cancel();
                NeoForge.EVENT_BUS.post(new PausedClientTickEvent.Post());
            }
        });
    }
}
