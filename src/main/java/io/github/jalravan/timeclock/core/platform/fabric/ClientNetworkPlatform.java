/*
 * Client-side half of payload networking: it binds receivers for server-sent payloads and sends
 * payloads to the server, and NetworkPlatformImpl delegates both jobs to it.
 */
package io.github.jalravan.timeclock.core.platform.fabric;

import io.github.jalravan.timeclock.core.networking.ClientPayload;
import io.github.jalravan.timeclock.core.networking.ServerPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ClientNetworkPlatform {

    public static <T extends ClientPayload> void registerClientReceiver(class_2960 id, class_9139<class_9129, T> codec) {
        class_8710.class_9154<T> type = new class_8710.class_9154<>(id);
        // payload.handle is passed to context.client().execute rather than called directly, so it
        // runs as a task on the client's executor, receiving context.player().
        ClientPlayNetworking.registerGlobalReceiver(type, (payload, context) -> context.client().execute(() -> payload.handle(context.player())));
    }

    public static void sendToServer(ServerPayload packet) {
        ClientPlayNetworking.send(packet);
    }

}
