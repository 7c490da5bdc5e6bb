/*
 * Declares the KubeJS "timeclock" event group and its server-side entityPause handler, whose
 * events are EntityPauseEventJS wrappers.
 */
package io.github.jalravan.timeclock.core.neoforge.compat.kubejs.event;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;

public interface TimeClockEvents {
    EventGroup GROUP = EventGroup.of("timeclock");
    EventHandler ENTITY_PAUSE = GROUP.server("entityPause", () -> EntityPauseEventJS.class);
}
