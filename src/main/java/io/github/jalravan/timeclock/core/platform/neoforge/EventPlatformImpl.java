/*
 * Supplies the NeoForge side of two platform hooks. The first posts an EntityPauseEvent and turns
 * its result into a PauseEventResult. The second forwards pause sync and listener setup to the
 * Sable compatibility layer, but only when a mod with id sable is loaded, so SableCompat is never
 * reached otherwise.
 */
package io.github.jalravan.timeclock.core.platform.neoforge;

import io.github.jalravan.timeclock.core.event.PauseEventResult;
import io.github.jalravan.timeclock.core.neoforge.compat.sable.SableCompat;
import io.github.jalravan.timeclock.core.neoforge.event.EntityPauseEvent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;

public class EventPlatformImpl {

    public static PauseEventResult fireEntityPauseEvent(Entity entity) {
        EntityPauseEvent event = new EntityPauseEvent(entity);
        NeoForge.EVENT_BUS.post(event);
        // A true result maps to ALLOW, false to DENY, and any other state to PASS.
        TriState result = event.getResult();
        if (result.isTrue()) return PauseEventResult.ALLOW;
        if (result.isFalse()) return PauseEventResult.DENY;
        return PauseEventResult.PASS;
    }

    public static void syncSablePause(Level level, boolean paused) {
        if (ModList.get().isLoaded("sable"))
            SableCompat.syncPause(level, paused);
    }

    public static void registerSablePauseListeners() {
        if (ModList.get().isLoaded("sable"))
            SableCompat.registerListeners();
    }
}
