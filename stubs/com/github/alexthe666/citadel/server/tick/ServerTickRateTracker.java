// Stand-in for Citadel's com.github.alexthe666.citadel.server.tick.ServerTickRateTracker: one tracker per
// server holding the active tick rate modifiers; modifyTickRate adds one to the tracker of the level's server.
package com.github.alexthe666.citadel.server.tick;

import com.github.alexthe666.citadel.server.tick.modifier.TickRateModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerTickRateTracker {
    private static final Map<MinecraftServer, ServerTickRateTracker> TRACKERS = new WeakHashMap<>();

    public final List<TickRateModifier> tickRateModifierList = new ArrayList<>();

    public static synchronized ServerTickRateTracker getForServer(MinecraftServer server) {
        return TRACKERS.computeIfAbsent(server, s -> new ServerTickRateTracker());
    }

    public static void modifyTickRate(Level level, TickRateModifier modifier) {
        // Modifiers are never removed here; Citadel drops them once their duration runs out.
        getForServer(level.m_7654_()).tickRateModifierList.add(modifier);
    }
}
