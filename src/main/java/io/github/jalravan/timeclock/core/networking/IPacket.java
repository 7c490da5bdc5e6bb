/*
 * Contract for a network message: a direction type, an assignable id, encoding into a buffer, and
 * handling against a player.
 */
package io.github.jalravan.timeclock.core.networking;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public interface IPacket {

    Type getType();

    ResourceLocation getId();

    void setId(ResourceLocation id);

    void encode(FriendlyByteBuf buf);

    void handle(Player player);

    /**
     * Returned by getType. ClientPacket and ServerPacket each fix one of these values.
     */
    enum Type {
        CLIENT,
        SERVER
    }

}
