// Stand-in for Forge's net.minecraftforge.network.NetworkEvent: Context is what a packet handler gets
// about the packet being handled (direction, sending player on the server side). enqueueWork runs the
// work at once (the stand-in delivers packets on the main thread).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** The player who sent a to-server packet; null for a to-client packet. */
        public ServerPlayer getSender() {
            return sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /** Nothing reads it here. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
