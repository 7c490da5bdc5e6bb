/*
 * Sets up the Forge networking for the mod: one SimpleChannel, packet registration, and sending to
 * the server, to one player or to a whole dimension. Each registration takes the next number from
 * a shared counter and wraps the packet's handler. The wrapper checks which side received the
 * packet, marks it handled and queues the handler on the main thread with the relevant player.
 * SimpleChannel matches messages by these numeric ids, so registerPackets must register the same
 * packets in the same order on client and server.
 */
package io.github.jalravan.timeclock.core.platform.forge;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.networking.ModPackets;
import io.github.jalravan.timeclock.core.networking.Packet;
import io.github.jalravan.timeclock.core.networking.forge.SyncTimeDataS2CPacket;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkPlatformImpl {
    /**
     * Both predicates accept a peer only if its reported version equals this string, so a peer
     * with any other value is rejected.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(TimeClock.id("network"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version));

    /**
     * Shared mutable counter. Each registerPacket call takes its value and then increments it, so
     * ids depend purely on call order.
     */
    public static int PACKET_ID = 0;

    public static void registerPackets() {
        // Only one message is registered here: the time-data sync, sent server to client. It
        // therefore gets id 0.
        registerClientPacket(ModPackets.Forge.SYNC_TIME_DATA, SyncTimeDataS2CPacket.class, SyncTimeDataS2CPacket::encode, SyncTimeDataS2CPacket::new, SyncTimeDataS2CPacket::handle);
    }

    /**
     * The handler runs only when the packet arrives on the server. It is then called on the main
     * thread with the player who sent the packet.
     */
    public static <T extends Packet.ServerPacket> void registerServerPacket(ResourceLocation id, Class<T> packetClass, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Player> handler) {
        BiConsumer<T, Supplier<NetworkEvent.Context>> serverHandler = (packet, ctx) -> {
            // A packet received on the client side falls through without being marked handled.
            if (ctx.get().getDirection().getReceptionSide().isServer()){
                ctx.get().setPacketHandled(true);
                ctx.get().enqueueWork(() -> {
                    handler.accept(packet, ctx.get().getSender());
                });
            }
        };
        registerPacket(packetClass, encoder, decoder, serverHandler, NetworkDirection.PLAY_TO_SERVER);
    }

    /**
     * Mirror of registerServerPacket for messages received on the client. The handler gets a
     * Player read from the client's Minecraft object, since a client-bound packet has no sending
     * player.
     */
    public static <T extends Packet.ClientPacket> void registerClientPacket(ResourceLocation id, Class<T> packetClass, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Player> handler) {
        BiConsumer<T, Supplier<NetworkEvent.Context>> clientHandler = (packet, ctx) -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()){
                ctx.get().setPacketHandled(true);
                ctx.get().enqueueWork(() -> {
                    handler.accept(packet, Minecraft.m_91087_().f_91074_);
                });
            }
        };
        registerPacket(packetClass, encoder, decoder, clientHandler, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static <T extends Packet> void registerPacket(Class<T> packetClass, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> handler, NetworkDirection networkDirection) {
        // PACKET_ID++ yields the current value before incrementing, so the first registration gets
        // 0, the next 1, and so on.
        CHANNEL.messageBuilder(packetClass, PACKET_ID++, networkDirection)
                .encoder(encoder)
                .decoder(decoder)
                .consumerMainThread(handler)
                .add();
    }

    @OnlyIn(Dist.CLIENT)
    public static void sendToServer(Packet.ServerPacket packet) {
        // Client-only, because only a client has a server connection to send on.
        CHANNEL.sendToServer(packet);
    }

    public static void sendToClient(ServerPlayer player, Packet.ClientPacket packet) {
        // Delivers to the single given player's connection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendToClient(ResourceKey<Level> level, Object packet) {
        // Delivers to every player in the given dimension. It accepts any Object, so the packet
        // type is not checked here.
        CHANNEL.send(PacketDistributor.DIMENSION.with(() -> level), packet);
    }
}
