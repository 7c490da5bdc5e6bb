// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: messages are registered with an
// id, encoder, decoder and handler; every message sent is encoded to bytes (a Netty buffer wrapped in a
// FriendlyByteBuf, id first), then decoded from those bytes and handled on the receiving side with a
// NetworkEvent.Context. A message registered for one direction is not handled when it travels the other.
//
// Host API (stand-in only): connectLocalClient(serverPlayer) names the server-side player whose client
// runs in this process (null: none). Packets sent to that player are handled on the client side at once;
// packets to any other player are encoded and dropped (no client to receive them); sendToServer handles
// the packet on the server side with that player as getSender(), and fails when no client is connected.
// sentToClients records every to-client packet sent (with the player it went to), for the host and tests.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private static volatile ServerPlayer localClientPlayer;

    private final ResourceLocation name;
    private final Map<Integer, Entry<?>> byId = new HashMap<>();
    private final Map<Class<?>, Entry<?>> byClass = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /** Host API (stand-in only): see the file comment. */
    public static void connectLocalClient(ServerPlayer serverSidePlayer) {
        localClientPlayer = serverSidePlayer;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** Host API (stand-in only): the to-client packets sent so far, oldest first, one entry per player reached. */
    public final List<Sent> sentToClients = new CopyOnWriteArrayList<>();

    public record Sent(ServerPlayer player, Object message) {
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        byte[] bytes = encode(message);
        ServerPlayer local = localClientPlayer;
        for (ServerPlayer player : target.players()) {
            sentToClients.add(new Sent(player, message));
            if (player != null && player == local) receive(bytes, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    public <M> void sendToServer(M message) {
        ServerPlayer local = localClientPlayer;
        if (local == null) throw new IllegalStateException("No connection to a server on channel " + name);
        receive(encode(message), NetworkDirection.PLAY_TO_SERVER, local);
    }

    @SuppressWarnings("unchecked")
    private <M> byte[] encode(M message) {
        Entry<M> entry = (Entry<M>) byClass.get(message.getClass());
        if (entry == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        ByteBuf raw = Unpooled.buffer();
        // The id is written as a four-byte int here; Forge writes one byte, so only ids 0 to 255
        // stay distinct there.
        raw.writeInt(entry.id);
        if (entry.encoder != null) entry.encoder.accept(message, new FriendlyByteBuf(raw));
        byte[] bytes = new byte[raw.readableBytes()];
        raw.readBytes(bytes);
        return bytes;
    }

    @SuppressWarnings("unchecked")
    private void receive(byte[] bytes, NetworkDirection direction, ServerPlayer sender) {
        ByteBuf raw = Unpooled.wrappedBuffer(bytes);
        Entry<Object> entry = (Entry<Object>) byId.get(raw.readInt());
        if (entry == null || entry.decoder == null || entry.consumer == null) return;
        if (entry.direction != null && entry.direction != direction) return;
        Object message = entry.decoder.apply(new FriendlyByteBuf(raw));
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        entry.consumer.accept(message, () -> context);
    }

    private static final class Entry<M> {
        final int id;
        final NetworkDirection direction;
        BiConsumer<M, FriendlyByteBuf> encoder;
        Function<FriendlyByteBuf, M> decoder;
        BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        Entry(int id, NetworkDirection direction) {
            this.id = id;
            this.direction = direction;
        }
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final Entry<M> entry;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.entry = new Entry<>(id, direction);
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            entry.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            entry.decoder = decoder;
            return this;
        }

        /**
         * The handler is called directly on delivery here; Forge's consumerMainThread wraps it in
         * enqueueWork and marks the packet handled.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            entry.consumer = handler;
            return this;
        }

        public void add() {
            if (channel.byId.containsKey(entry.id)) throw new IllegalStateException("Duplicate message id " + entry.id + " on channel " + channel.name);
            if (channel.byClass.containsKey(type)) throw new IllegalStateException("Message " + type.getName() + " registered twice on channel " + channel.name);
            channel.byId.put(entry.id, entry);
            channel.byClass.put(type, entry);
        }
    }
}
