/*
 * Sets up the mod's AutoConfig data as separate client and server provider classes sharing the
 * timeclock config name, with a static accessor for each section.
 */
package io.github.jalravan.timeclock.core.config;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.autoconfig.serializer.PartitioningSerializer;

@Config(name = "timeclock")
public class TCConfig implements ConfigData {

    @Config(name = "timeclock")
    public static class ClientConfigProvider extends PartitioningSerializer.GlobalData {

        /**
         * Category with TransitiveObject makes AutoConfig show the nested fields under a client
         * category rather than as one object.
         */
        @ConfigEntry.Category("client")
        @ConfigEntry.Gui.TransitiveObject
        public ClientConfig client = new ClientConfig();
    }

    @Config(name = "timeclock")
    public static class ServerConfigProvider extends PartitioningSerializer.GlobalData {

        @ConfigEntry.Category("server")
        @ConfigEntry.Gui.TransitiveObject
        public ServerConfig server = new ServerConfig();
    }

    public static ServerConfig server() {
        // Looks up the holder on each call, so ServerConfigProvider must be registered with
        // AutoConfig before this is used.
        return AutoConfig.getConfigHolder(ServerConfigProvider.class).getConfig().server;
    }

    public static ClientConfig client() {
        return AutoConfig.getConfigHolder(ClientConfigProvider.class).getConfig().client;
    }
}
