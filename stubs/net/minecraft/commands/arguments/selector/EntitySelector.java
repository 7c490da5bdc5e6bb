// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelector: a parsed entity
// target - @e (every entity in the source's level), @a (every player on the server), @p (the player
// nearest the source's position in its level), @s (the source's entity), @r (a random player), a UUID,
// or a player name - resolved against a command source when the command runs.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntitySelector {
    private static final double WORLD = 3.0E7;

    private final String selector;

    public EntitySelector(String selector) {
        this.selector = selector;
    }

    public List<? extends Entity> findEntities(CommandSourceStack source) {
        // There is no permission check here: Minecraft's EntitySelector refuses @ selectors from a
        // source below permission level 2, while this one resolves them for any source.
        switch (selector) {
            case "@s":
                return source.m_81373_() == null ? List.of() : List.of(source.m_81373_());
            // Here @e looks only in the source's level, while Minecraft's @e without arguments
            // searches every level.
            case "@e":
                return entitiesIn(source.m_81372_());
            case "@a":
                return allPlayers(source);
            case "@p": {
                Vec3 pos = source.m_81371_();
                return source.m_81372_().m_6907_().stream()
                        .min(Comparator.comparingDouble(p -> distanceSqr(p.m_20182_(), pos)))
                        .map(List::of).orElse(List.of());
            }
            case "@r": {
                List<ServerPlayer> players = new ArrayList<>(allPlayers(source));
                Collections.shuffle(players);
                return players.isEmpty() ? List.of() : List.of(players.get(0));
            }
            default:
                break;
        }
        UUID uuid = null;
        try {
            if (selector.length() == 36) uuid = UUID.fromString(selector);
        } catch (IllegalArgumentException ignored) {
            // a name, not a UUID
        }
        if (uuid != null) {
            for (ServerLevel level : source.m_81377_().m_129785_()) {
                for (Entity e : entitiesIn(level)) {
                    if (uuid.equals(e.m_20148_())) return List.of(e);
                }
            }
            return List.of();
        }
        for (ServerPlayer player : allPlayers(source)) {
            if (player.m_5446_().getString().equals(selector)) return List.of(player);
        }
        return List.of();
    }

    private static List<Entity> entitiesIn(ServerLevel level) {
        return level.m_6249_(null, new AABB(-WORLD, -WORLD, -WORLD, WORLD, WORLD, WORLD), e -> true);
    }

    private static List<ServerPlayer> allPlayers(CommandSourceStack source) {
        List<ServerPlayer> players = new ArrayList<>();
        for (ServerLevel level : source.m_81377_().m_129785_()) players.addAll(level.m_6907_());
        return players;
    }

    private static double distanceSqr(Vec3 a, Vec3 b) {
        double dx = a.x - b.x, dy = a.y - b.y, dz = a.z - b.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
