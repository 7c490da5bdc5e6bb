/*
 * Swaps the msPerTick value read in advanceTime for one derived from the level's tickrate; with no
 * level or no TimeData the original value is kept.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import io.github.jalravan.timeclock.core.data.TimeData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Timer;
import net.minecraft.client.multiplayer.ClientLevel;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Timer.class)
public class TimerMixin {

    @ModifyExpressionValue(method = "advanceTime", at = @At(value = "FIELD", target = "Lnet/minecraft/client/Timer;msPerTick:F", opcode=Opcodes.GETFIELD))
    private float modifyTickrate(float original) {

        ClientLevel world = Minecraft.m_91087_().f_91073_;
        if(world == null) return original;

        return TimeData.get(world).map(timeData -> {
            float customRate = timeData.getTickrate();

            
            // A tickrate of exactly 20 keeps the vanilla value, and 10 gives 1000/10 = 100 ms per
            // tick. A tickrate of 0 gives positive infinity from float division.
            if (customRate == 20.0f) return original;

            return 1000.0f / customRate;

        }).orElse(original);

        }
    

}
