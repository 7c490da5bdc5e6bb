/*
 * Forwards each EntityPauseEvent it receives to KubeJS scripts as a wrapper, so what the scripts
 * decide lands on the original event.
 */
package io.github.jalravan.timeclock.core.neoforge.compat.kubejs.event;

import io.github.jalravan.timeclock.core.neoforge.event.EntityPauseEvent;

import net.neoforged.bus.api.SubscribeEvent;

public class KJSEventHandler {

    @SubscribeEvent
    public static void onEntityPause(EntityPauseEvent event) {
        TimeClockEvents.ENTITY_PAUSE.post(new EntityPauseEventJS(event));
    }
}
