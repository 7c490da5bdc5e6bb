// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: a player on the server, with its server and its
// connection (which records what is sent to it) and its game mode (which carries out its item use).
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    /** gameMode: carries out this player's actions (item use). */
    public final ServerPlayerGameMode f_8941_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(server, this);
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    @Override
    public MinecraftServer m_20194_() {
        return f_8924_;
    }
}
