/*
 * Keeps Sable sub-level physics paused in step with this mod's time freeze, both on demand through
 * syncPause and automatically when a sub-level container becomes ready.
 */
package io.github.jalravan.timeclock.core.fabric.compat.sable;

import dev.ryanhcode.sable.platform.SableEventPlatform;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import net.minecraft.class_1937;

public final class SableCompat {

    private SableCompat() {}

    public static void syncPause(class_1937 level, boolean paused) {
        SubLevelPhysicsSystem system = SubLevelPhysicsSystem.get(level);
        // Levels with no physics system are skipped silently.
        if (system != null) system.setPaused(paused);
    }

    public static void registerListeners() {
        // When a container becomes ready, its level's physics is set to the current pause state,
        // so containers that load during a freeze start paused.
        SableEventPlatform.INSTANCE.onSubLevelContainerReady((level, container) ->
                syncPause(level, TimeFreezeHelper.isTimePaused(level))
        );
    }
}
