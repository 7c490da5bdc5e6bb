/*
 * Forwards every EntityPauseEvent to KubeJS scripts through the ENTITY_PAUSE handler.
 */
package io.github.jalravan.timeclock.core.forge.compat.kubejs.event;

import io.github.jalravan.timeclock.core.forge.compat.kubejs.TCKubeJSPlugin;
import io.github.jalravan.timeclock.core.forge.event.EntityPauseEvent;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class KJSEventHandler {

    @SubscribeEvent
    public static void onEntityPause(EntityPauseEvent event) {
        // The wrapper holds the original event, so results that scripts set apply directly to it.
        TCKubeJSPlugin.ENTITY_PAUSE.post(new EntityPauseEventJS(event));
    }
}
