/*
 * Replaces the Util.getMillis() value read in setupGlintTexturing with a time scaled by the
 * level's tickrate. That time is held fixed while time is paused, and a static field keeps the
 * last value handed out.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import io.github.jalravan.timeclock.core.data.TimeData;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderStateShard;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(RenderStateShard.class)
public class RenderStateShardMixin {

    /**
     * Starts at the real clock when the class loads and is rewritten only while time is not
     * paused, so it also serves as the frozen value.
     */
    @Unique
    private static long timeclock$millis = Util.m_137550_();


    @ModifyExpressionValue(method = "setupGlintTexturing",at = @At(value = "INVOKE", target = "Lnet/minecraft/Util;getMillis()J"))
    private static long modifyGetMillis(long original){
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if(level == null) return original;
        // Without TimeData, the previously stored value is returned rather than original.
        TimeData.get(level).ifPresent(data -> {
            if (!data.isTimePaused()){
                float tickrate = data.getTickrate();
                if (tickrate > 0){
                    // The whole timestamp is scaled, so tickrate 10 and original 40000 give 20000.
                    timeclock$millis = (long) (original * (tickrate / 20f));
                } else {
                    timeclock$millis = original;
                }
            }
        });

        return timeclock$millis;

    }




}
