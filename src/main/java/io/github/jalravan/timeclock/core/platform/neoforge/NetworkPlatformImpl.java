/*
 * Collects payload registrations as deferred tasks, replays them against NeoForge's
 * PayloadRegistrar when the register-payload-handlers event arrives, and wraps PacketDistributor
 * for sending. registerServerPayload and registerClientPayload only queue a lambda, so they must
 * run before registerPayload or their payload is never registered. Each handler enqueues
 * handle(context.player()) as main-thread work instead of running it on the network thread.
 */
package io.github.jalravan.timeclock.core.platform.neoforge;

import io.github.jalravan.timeclock.core.networking.ClientPayload;
import io.github.jalravan.timeclock.core.networking.ServerPayload;
import io.github.jalravan.timeclock.core.networking.neoforge.SyncTimeDataS2CPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class NetworkPlatformImpl {
    /**
     * Shared static queue; registerPayload applies its tasks in insertion order to the one
     * registrar it creates.
     */
    private static final List<Consumer<PayloadRegistrar>> REGISTRATION_TASKS = new ArrayList<>();
    /**
     * The version string passed to event.registrar; both sides must report the same one for these
     * payloads to be accepted.
     */
    private static final String VERSION = "timeclock:1";

    public static void registerPayloads(){
        registerClientPayload(SyncTimeDataS2CPayload.ID, SyncTimeDataS2CPayload.CODEC);
    }

    public static <T extends ServerPayload> void registerServerPayload(ResourceLocation id, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        REGISTRATION_TASKS.add((registrar) -> {
            registrar.playToServer(
                    new CustomPacketPayload.Type<>(id),
                    codec,
                    (payload, context) -> context.enqueueWork(() -> payload.handle(context.player()))
            );
        });
    }

    public static <T extends ClientPayload> void registerClientPayload(ResourceLocation id, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        REGISTRATION_TASKS.add((registrar) -> {
            registrar.playToClient(
                    new CustomPacketPayload.Type<>(id),
                    codec,
                    (payload, context) -> context.enqueueWork(() -> payload.handle(context.player()))
            );
        });
    }

    /**
     * The registrar is created once per event, and every queued task, server-bound and
     * client-bound alike, registers onto it.
     */
    public static void registerPayload(RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar(VERSION);
        REGISTRATION_TASKS.forEach((task) -> task.accept(registrar));
    }

    public static void sendToServer(ServerPayload packet) {
        PacketDistributor.sendToServer(packet);
    }

    public static void sendToClient(ServerPlayer player, ClientPayload packet) {
        PacketDistributor.sendToPlayer(player, packet);
    }

    /**
     * Reaches every player in the given level's dimension, not every player on the server.
     */
    public static void sendToClient(ServerLevel level, ClientPayload packet) {
        PacketDistributor.sendToPlayersInDimension(level, packet);
    }
}
