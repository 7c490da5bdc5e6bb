/*
 * Registers a KubeJS event group "timeclock" with a server-side "entityPause" event, so scripts
 * can react to entity pauses.
 */
package io.github.jalravan.timeclock.core.forge.compat.kubejs;

import dev.latvian.mods.kubejs.KubeJSPlugin;
import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;

import io.github.jalravan.timeclock.core.forge.compat.kubejs.event.EntityPauseEventJS;

public class TCKubeJSPlugin extends KubeJSPlugin {
    public static final EventGroup GROUP = EventGroup.of("timeclock");
    /**
     * KJSEventHandler posts to this handler, which wraps each EntityPauseEvent as an
     * EntityPauseEventJS.
     */
    public static final EventHandler ENTITY_PAUSE = GROUP.server("entityPause", () -> EntityPauseEventJS.class);

    @Override
    public void registerEvents() {
        GROUP.register();
    }
}
