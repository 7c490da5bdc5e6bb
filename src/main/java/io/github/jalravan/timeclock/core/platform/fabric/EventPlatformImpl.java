package io.github.jalravan.timeclock.core.platform.fabric;

import io.github.jalravan.timeclock.core.event.PauseEventResult;
import io.github.jalravan.timeclock.core.fabric.compat.sable.SableCompat;
import io.github.jalravan.timeclock.core.fabric.event.EntityPauseCallback;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1937;

public class EventPlatformImpl {

    /**
     * Returns whatever the combined EntityPauseCallback listeners decide for this entity.
     */
    public static PauseEventResult fireEntityPauseEvent(class_1297 entity) {
        return EntityPauseCallback.EVENT.invoker().onEntityPauseCheck(entity);
    }

    /**
     * Forwards the pause state of the given level to Sable, if Sable is installed.
     */
    public static void syncSablePause(class_1937 level, boolean paused) {
        // The Sable classes are only touched after the loaded check, so this is a no-op without
        // Sable.
        if (FabricLoader.getInstance().isModLoaded("sable")) {
            SableCompat.syncPause(level, paused);
        }
    }

    /** Registers Sable's pause listeners, if Sable is installed. */
    public static void registerSablePauseListeners() {
        // Same guard as syncSablePause: with Sable absent nothing is registered.
        if (FabricLoader.getInstance().isModLoaded("sable")) {
            SableCompat.registerListeners();
        }
    }
    
}
