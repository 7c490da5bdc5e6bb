/*
 * Client-only setup: init registers the client config with AutoConfig, then registers entity
 * renderers through the platform layer. It is called from the Forge client setup work queue.
 */
package io.github.jalravan.timeclock.client;

import io.github.jalravan.timeclock.client.platform.ClientRegisterPlatform;
import io.github.jalravan.timeclock.core.config.TCConfig;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;
import me.shedaniel.autoconfig.serializer.PartitioningSerializer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TimeClockClient {

    public static void init() {
        AutoConfig.register(TCConfig.ClientConfigProvider.class, PartitioningSerializer.wrap(GsonConfigSerializer::new));
        ClientRegisterPlatform.registerEntityRenderers();
    }
}
