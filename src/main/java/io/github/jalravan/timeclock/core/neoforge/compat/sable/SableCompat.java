package io.github.jalravan.timeclock.core.neoforge.compat.sable;

import dev.ryanhcode.sable.platform.SableEventPlatform;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import net.minecraft.world.level.Level;

/**
 * Syncs a level's pause state onto its {@link SubLevelPhysicsSystem} so Sable sub-levels freeze while time
 * is paused, and resume when it unpauses.
 */
public final class SableCompat {

    /**
     * Static helpers only; not meant to be instantiated.
     */
    private SableCompat() {}

    /**
     * Mirrors the paused state onto the dimension's physics system. A level whose system has not been
     * initialized yet is a no-op.
     */
    public static void syncPause(Level level, boolean paused) {
        SubLevelPhysicsSystem system = SubLevelPhysicsSystem.get(level);
        if (system != null) {
            system.setPaused(paused);
        }
    }

    /** Subscribes to Sable's container-ready event so a new dimension adopts the current pause state. */
    public static void registerListeners() {
        // Reads the live pause state when the container becomes ready, so a dimension loaded
        // mid-pause starts frozen.
        SableEventPlatform.INSTANCE.onSubLevelContainerReady((level, container) ->
                syncPause(level, TimeFreezeHelper.isTimePaused(level)));
    }
}
