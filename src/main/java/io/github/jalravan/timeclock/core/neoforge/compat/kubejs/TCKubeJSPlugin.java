/*
 * Registers the TimeClockEvents event group with KubeJS when KubeJS loads this plugin, so scripts
 * can use that group's events.
 */
package io.github.jalravan.timeclock.core.neoforge.compat.kubejs;

import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;

import io.github.jalravan.timeclock.core.neoforge.compat.kubejs.event.TimeClockEvents;

public class TCKubeJSPlugin implements KubeJSPlugin {
    @Override
    public void registerEvents(EventGroupRegistry registry) {
        registry.register(TimeClockEvents.GROUP);
    }
}
