// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundGameEventPacket: a game state change (event type + parameter).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundGameEventPacket implements Packet<ClientGamePacketListener> {
    /** ARROW_HIT_PLAYER */
    public static final Type f_132159_ = new Type(6);

    private final Type event;
    private final float param;

    public ClientboundGameEventPacket(Type event, float param) {
        this.event = event;
        this.param = param;
    }

    @Override
    public String toString() {
        return "ClientboundGameEventPacket[event " + event.id + ", param " + param + "]";
    }

    /**
     * Only the ARROW_HIT_PLAYER constant is defined here; Minecraft defines many more types.
     */
    public static class Type {
        final int id;

        public Type(int id) {
            this.id = id;
        }
    }
}
