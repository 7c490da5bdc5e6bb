/*
 * Replaces any Citadel global tick-rate modifier with one derived from a requested tick rate, so
 * repeated calls do not stack modifiers.
 */
package io.github.jalravan.timeclock.core.forge.compat.citadel;

import com.github.alexthe666.citadel.server.tick.ServerTickRateTracker;
import com.github.alexthe666.citadel.server.tick.modifier.GlobalTickRateModifier;
import com.github.alexthe666.citadel.server.tick.modifier.TickRateModifierType;

import net.minecraft.world.level.Level;

public class TickRateChange {
    public static void setTickRate(Level level, float tickrate) {
        // Modifiers are only changed when level.m_5776_() is false; otherwise the call does
        // nothing.
        if (level.m_5776_()) return;
        // The value passed on is 20 divided by the requested rate: 10 gives 2.0 and 40 gives 0.5,
        // while 0 gives float Infinity rather than an exception.
        float speed = 20.0f / tickrate;
        ServerTickRateTracker tracker = ServerTickRateTracker.getForServer(level.m_7654_());
        // Every existing GLOBAL modifier is removed first, so only the one added next applies.
        tracker.tickRateModifierList.removeIf(modifier -> modifier.getType() == TickRateModifierType.GLOBAL);
        // Integer.MAX_VALUE is used as the duration, so the modifier stays until a later call
        // removes it.
        ServerTickRateTracker.modifyTickRate(level, new GlobalTickRateModifier(Integer.MAX_VALUE, speed));
    }
}
