// Stand-in for Forge's net.minecraftforge.server.ServerLifecycleHooks: the running server, which the host
// sets with setCurrentServer (stand-in-only host API) when it starts one.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Host API (stand-in only). */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
