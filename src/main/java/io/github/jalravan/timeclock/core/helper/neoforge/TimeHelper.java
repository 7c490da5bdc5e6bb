/*
 * Toggles the pause flag of a TimeData, and in a server level sends each player a sound-manager
 * payload carrying the state from before the toggle. When going from running to paused, it also
 * sends each player a desaturate shader setup and plays the sound from SoundHelper at the user
 * unless it is EMPTY. On that same transition it records a positive tick count as a PAUSE ability,
 * keyed by id when one is given. The flag is read once and flipped last, so every step sees the
 * state before the toggle.
 */
package io.github.jalravan.timeclock.core.helper.neoforge;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.SoundHelper;
import io.github.jalravan.timeclock.core.networking.payloads.ShaderSetupS2CPayload;
import io.github.jalravan.timeclock.core.networking.payloads.SoundManagerS2CPayload;
import io.github.jalravan.timeclock.core.platform.NetworkPlatform;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class TimeHelper {

    public static void handlePause(TimeData data, Level level, LivingEntity user, ResourceLocation id, int tick) {
        boolean pause = data.isTimePaused();
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.players().forEach((player) -> {
                NetworkPlatform.sendToClient(player, new SoundManagerS2CPayload(pause));
                if (!pause) {
                    NetworkPlatform.sendToClient(player, new ShaderSetupS2CPayload("shaders/post/desaturate.json"));
                }
            });
        }

        if (!pause) {
            SoundEvent sound = SoundHelper.getSoundEvent();
            if (sound != SoundEvents.EMPTY) {
                level.playSound(null, user.getX(), user.getY(), user.getZ(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
            }

            if (tick > 0) {
                // A null id records the tick without a key; zero or negative ticks record nothing.
                if (id == null) {
                    data.addAbilityTick(tick, TimeData.AbilityType.PAUSE);
                } else {
                    data.addAbilityTick(tick, TimeData.AbilityType.PAUSE, id);
                }
            }
        }

        data.pauseTime(!pause);
    }
}
