/*
 * Toggles the paused flag in a TimeData and tells clients about it. On a server level, every
 * player gets a sound-manager packet carrying the flag as it was before the toggle. If time is
 * about to pause, each player also gets a shader-setup packet for the desaturate post effect. Only
 * when pausing begins does it play a sound at the user and record the ability tick; the flag is
 * flipped last.
 */
package io.github.jalravan.timeclock.core.helper.forge;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.SoundHelper;
import io.github.jalravan.timeclock.core.networking.ModPackets;
import io.github.jalravan.timeclock.core.networking.packets.ShaderSetupS2CPacket;
import io.github.jalravan.timeclock.core.networking.packets.SoundManagerS2CPacket;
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
        // Read before the flip on the last line, so true means this call resumes time and false
        // means it starts the pause.
        boolean pause = data.isTimePaused();
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_6907_().forEach(player -> {
                NetworkPlatform.sendToClient(player, new SoundManagerS2CPacket(ModPackets.SOUND_MANAGER, pause));
                if (!pause) {
                    NetworkPlatform.sendToClient(player, new ShaderSetupS2CPacket(ModPackets.SHADER_SETUP, "shaders/post/desaturate.json"));
                }
            });
        }
        if (!pause) {
            SoundEvent sound = SoundHelper.getSoundEvent();
            // Playback is skipped when the helper returns the SoundEvents constant compared here.
            if (sound != SoundEvents.f_271165_) {
                level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            // A tick count of zero or less records nothing. With a non-null id, the tick is
            // recorded against that id; with a null id, the overload without an id is used.
            if (tick > 0) {
                if (id == null) {
                    data.addAbilityTick(tick, TimeData.AbilityType.PAUSE);
                } else {
                    data.addAbilityTick(tick, TimeData.AbilityType.PAUSE, id);
                }
            }
        }
        // Flipping only after the packets and sound means everything above sees the pre-toggle
        // state.
        data.pauseTime(!pause);
    }
}
