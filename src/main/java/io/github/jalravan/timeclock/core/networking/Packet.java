/*
 * Base packet that stores its id. ClientPacket and ServerPacket pin getType to CLIENT or SERVER
 * and offer a constructor that sets the id. Concrete subclasses still supply encode and handle.
 */
package io.github.jalravan.timeclock.core.networking;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class Packet implements IPacket {

    /**
     * Stays null until setId is called, which the no-argument constructors never do.
     */
    private ResourceLocation id;

    public Packet() {
    }

    @Override
    public abstract void encode(FriendlyByteBuf buf);

    @Override
    public abstract void handle(Player player);

    @Override
    public void setId(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public ResourceLocation getId() {
        return this.id;
    }

    public abstract static class ClientPacket extends Packet {

        public ClientPacket() {
        }

        /**
         * Assigns the id right away, so getId is usable without a separate setId call.
         */
        public ClientPacket(ResourceLocation id) {
            setId(id);
        }

        @Override
        public IPacket.Type getType() {
            return Type.CLIENT;
        }
    }

    public abstract static class ServerPacket extends Packet {

        public ServerPacket() {
        }

        public ServerPacket(ResourceLocation id) {
            setId(id);
        }

        @Override
        public IPacket.Type getType() {
            return Type.SERVER;
        }
    }

}
