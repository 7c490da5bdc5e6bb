/*
 * Adjusts client sounds from TimeData. The result of calculatePitch is multiplied by tickrate/20.
 * Play is cancelled for another copy of the SoundHelper event while a matching instance in
 * f_120226_ passes m_120305_. After play, while time is paused, other handles in f_120226_ get
 * Channel::m_83677_, sparing this mod's namespace and the helper's event. Both play hooks do
 * nothing unless f_120219_ is true and f_120226_ has entries.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import com.mojang.blaze3d.audio.Channel;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.SoundHelper;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.ChannelAccess;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SoundEngine.class)
public abstract class SoundEngineMixin {

    @Shadow private boolean f_120219_;
    @Shadow @Final private Map<SoundInstance, ChannelAccess.ChannelHandle> f_120226_;

    @Shadow public abstract boolean m_120305_(SoundInstance soundInstance);

    /**
     * Makes soundevents pitch based on the tickrate
     */
    @Inject(method = "calculatePitch", at = @At("RETURN"), cancellable = true)
    private void modifyPitch(SoundInstance soundInstance, CallbackInfoReturnable<Float> cir){
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null || TimeData.get(level).isEmpty()) return;
        if (cir.getReturnValue() == null) return;

        // Tickrate 20 leaves the pitch unchanged, and tickrate 10 turns a pitch of 1.0 into 0.5.
        float tickrateScale = (TimeData.get(level).get().getTickrate() / 20f); 

        float customPitch = tickrateScale * cir.getReturnValue();
        cir.setReturnValue(customPitch);
    }

    @Inject(method = "play", at = @At("HEAD"), cancellable = true)
    private void cancelPlay(SoundInstance sound, CallbackInfo ci){
        if (!this.f_120219_ || f_120226_.isEmpty()) return;
        SoundEvent event = SoundHelper.getSoundEvent();
        if(event == null || event == SoundEvents.f_271165_) return;
        ResourceLocation targetSoundLocation = event.m_11660_();
        try{

            // Streams over a copy of the keys rather than over the live map's key set.
            List<SoundInstance> instances = new ArrayList<>(f_120226_.keySet());

            // Both conditions must hold: some listed instance accepted by m_120305_ has the target
            // location, and the incoming sound has that same location. Any other sound is never
            // cancelled here.
            boolean shouldCancel = instances.stream()
            .filter(this::m_120305_)
            .anyMatch(s -> 
                s.m_7904_().equals(targetSoundLocation)) && sound.m_7904_().equals(targetSoundLocation);
            
            if (shouldCancel){
                    ci.cancel();
            }
        }
        
        catch(ConcurrentModificationException e){
            // The exception is wrapped unchecked, so it still propagates out of play.
            throw new RuntimeException(e);
        }
    }

    @Inject(method = "play", at = @At("RETURN"))
    private void pauseSound(SoundInstance sound, CallbackInfo ci){

        if (!this.f_120219_ || f_120226_.isEmpty()) return;
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if(level == null) return;

        TimeData.get(level).ifPresent(data -> {
            if (data.isTimePaused()){
                SoundEvent event = SoundHelper.getSoundEvent();
                if(event == null || event == SoundEvents.f_271165_) return;
                ResourceLocation targetSoundLocation = event.m_11660_();

                String currentModid = TimeClock.MOD_ID;

                ResourceLocation soundLocation = sound.m_7904_();

                // The loop runs only when the newly played sound is itself outside the mod
                // namespace and not the target; otherwise no handle is touched.
                boolean shouldPause = !(soundLocation.m_135827_().equals(currentModid)) && !(soundLocation.equals(targetSoundLocation));
                if(shouldPause) {
                    // Each entry is filtered by the same rule, so mod sounds and the target event
                    // are left out while every other handle gets m_120154_ with Channel::m_83677_.
                    f_120226_.forEach((soundInstance, channelHandle) -> {
                            ResourceLocation loc = soundInstance.m_7904_();
                            if(loc.m_135827_().equals(currentModid) || loc.equals(targetSoundLocation)) return;
        
                            channelHandle.m_120154_(Channel::m_83677_);
                    });
                }

            }
        });
    }

}
