/*
 * Contract for the mod's packets. Each one reports whether it is a CLIENT or SERVER payload, gives
 * its id and handles itself for a player. Its Minecraft payload type is built from that id on
 * every call.
 */
package io.github.jalravan.timeclock.core.networking;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public interface IPayload extends CustomPacketPayload {
    enum Type {
        CLIENT,
        SERVER
    }

    Type getPacketType();

    ResourceLocation getId();

    void handle(Player player);

    @Override
    default @NotNull CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return new CustomPacketPayload.Type<>(getId());
    }
}
