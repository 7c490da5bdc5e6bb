// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: a player's game connection on
// the server; packets sent through it are recorded (there is no network here).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    public ServerPlayer f_9743_;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.f_9743_ = player;
    }

    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
    }

    /** Stand-in only: the packets sent so far, oldest first. */
    public List<Packet<?>> sentPackets() {
        return Collections.unmodifiableList(sent);
    }
}
