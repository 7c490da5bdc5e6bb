/*
 * Defines the network packet ids as resource locations built by TimeClock.id from fixed paths. The
 * nested Forge class holds the sync id separately from the general ones. The values are constants,
 * so any renamed path changes the id for both ends.
 */
package io.github.jalravan.timeclock.core.networking;

import io.github.jalravan.timeclock.TimeClock;

import net.minecraft.resources.ResourceLocation;

public class ModPackets {

    public static final ResourceLocation SOUND_MANAGER = TimeClock.id("sound_manager");
    public static final ResourceLocation SHADER_SETUP = TimeClock.id("shader_setup");
    public static final ResourceLocation MODE_CHANGE = TimeClock.id("mode_change");
    public static final ResourceLocation UPDATE_DATA = TimeClock.id("update_data");
    public static final ResourceLocation UPDATE_MODE = TimeClock.id("update_mode");
    public static final ResourceLocation THROW_ORBIT = TimeClock.id("throw_orbit");

    /**
     * Holds an id that is kept apart from the shared set above.
     */
    public static class Forge {

        public static final ResourceLocation SYNC_TIME_DATA = TimeClock.id("sync_time_data");

    }

}
