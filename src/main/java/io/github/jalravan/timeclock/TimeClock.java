/*
 * Common entry point of the mod: init registers the server config with AutoConfig, then runs
 * registration and server packet setup in that order. The shared MOD_ID and LOGGER are defined
 * here, and id builds namespaced resource locations from MOD_ID.
 */
package io.github.jalravan.timeclock;

import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.platform.NetworkPlatform;
import io.github.jalravan.timeclock.core.register.Registration;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;
import me.shedaniel.autoconfig.serializer.PartitioningSerializer;

import net.minecraft.resources.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TimeClock {
    public static final String MOD_ID = "timeclock";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    /**
     * The config is registered first, so it is already in place when Registration.init and the
     * packet registration run.
     */
    public static void init() {
        AutoConfig.register(TCConfig.ServerConfigProvider.class, PartitioningSerializer.wrap(GsonConfigSerializer::new));
        Registration.init();
        NetworkPlatform.registerServerPackets();
    }

    /**
     * For example, id("orbit") gives the location timeclock:orbit.
     */
    public static ResourceLocation id(String id) {
        return new ResourceLocation(MOD_ID, id);
    }
}
