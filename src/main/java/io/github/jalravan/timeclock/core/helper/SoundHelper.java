/*
 * Picks the sound to play from the server config's time.sound_type. EMPTY falls back to
 * SoundEvents.f_271165_. CUSTOM looks up the configured id in the sound registry. Any other type
 * maps to a mod sound named after the enum constant.
 */
package io.github.jalravan.timeclock.core.helper;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.config.ServerConfig;
import io.github.jalravan.timeclock.core.config.TCConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

import org.jetbrains.annotations.Nullable;

public class SoundHelper {
    @Nullable
    public static SoundEvent getSoundEvent() {
        ServerConfig.SoundType soundType = TCConfig.server().time.sound_type;

        // A missing sound type is written back into the shared config as EMPTY, so later calls
        // skip this repair.
        if (soundType==null){
            TCConfig.server().time.sound_type = ServerConfig.SoundType.EMPTY;
            soundType = ServerConfig.SoundType.EMPTY;
        }

        if (soundType.equals(ServerConfig.SoundType.EMPTY)) {
            return SoundEvents.f_271165_;
        }

        if (soundType.equals(ServerConfig.SoundType.CUSTOM)) {
            String customIdStr = TCConfig.server().time.custom_sound_id;
            // If the configured string parses to null, or the registry lookup yields null, the
            // fixed fallback sound is returned instead.
            ResourceLocation customLocation = ResourceLocation.m_135820_(customIdStr);
            if (customLocation != null) {
                SoundEvent customEvent = BuiltInRegistries.f_256894_.m_7745_(customLocation);
                return customEvent != null ? customEvent : SoundEvents.f_271165_;
            } else {
                return SoundEvents.f_271165_;
            }
        }

        // Other types build the id from the constant name, so a constant named ABC becomes
        // "abc_the_world" in the mod namespace via TimeClock.id. The method is marked nullable for
        // this lookup.
        return BuiltInRegistries.f_256894_.m_7745_(TimeClock.id(soundType.name().toLowerCase() + "_the_world"));
    }
}
