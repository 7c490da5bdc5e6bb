// Stand-in for Forge's net.minecraftforge.network.PacketDistributor: chooses the players a to-client
// packet goes to. PLAYER: the supplied player; DIMENSION: every player in the level with the supplied
// dimension key on the current server (ServerLifecycleHooks.getCurrentServer()).
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    /**
     * Only PLAYER and DIMENSION here; Forge also has ALL, NEAR, TRACKING_ENTITY and others.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player));
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>(PacketDistributor::playersIn);

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> players.apply(input.get()));
    }

    private static List<ServerPlayer> playersIn(ResourceKey<Level> dimension) {
        List<ServerPlayer> result = new ArrayList<>();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return result;
        for (ServerLevel level : server.m_129785_()) {
            if (Objects.equals(level.m_46472_(), dimension)) result.addAll(level.m_6907_());
        }
        return result;
    }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) {
            this.players = players;
        }

        /** The players the packet goes to, resolved when it is sent. */
        public List<ServerPlayer> players() {
            return players.get();
        }
    }
}
