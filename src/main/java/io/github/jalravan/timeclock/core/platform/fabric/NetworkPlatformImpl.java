/*
 * Registers the mod's payload types with Fabric networking and routes sends in both directions.
 * Server-bound types get a server receiver on every side. Client-bound types are registered
 * everywhere but get a receiver only in a client environment, via ClientNetworkPlatform, which
 * also carries out the client's sends.
 */
package io.github.jalravan.timeclock.core.platform.fabric;

import io.github.jalravan.timeclock.core.networking.ClientPayload;
import io.github.jalravan.timeclock.core.networking.ServerPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class NetworkPlatformImpl {

    public static <T extends ServerPayload> void registerServerPayload(class_2960 id, class_9139<class_9129, T> codec) {
        class_8710.class_9154<T> type = new class_8710.class_9154<>(id);
        PayloadTypeRegistry.playC2S().register(type, codec);
        // payload.handle is scheduled on the server's executor and receives the player who sent
        // the payload.
        ServerPlayNetworking.registerGlobalReceiver(type, (payload, context) -> context.server().execute(() -> payload.handle(context.player())));
    }

    public static <T extends ClientPayload> void registerClientPayload(class_2960 id, class_9139<class_9129, T> codec) {
        class_8710.class_9154<T> type = new class_8710.class_9154<>(id);
        PayloadTypeRegistry.playS2C().register(type, codec);
        // The type is registered on both sides before this check, so a server can still encode it
        // for sendToClient; only the receiver hookup is limited to the client.
        EnvType side = FabricLoader.getInstance().getEnvironmentType();
        if (side == EnvType.CLIENT) {
            ClientNetworkPlatform.registerClientReceiver(id, codec);
        }
    }

    public static void sendToServer(ServerPayload packet) {
        ClientNetworkPlatform.sendToServer(packet);
    }

    public static void sendToClient(class_3222 player, ClientPayload packet) {
        ServerPlayNetworking.send(player, packet);
    }

}
