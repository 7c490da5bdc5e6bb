/*
 * Declares a Fabric event that asks listeners whether an entity should pause and merges their
 * answers into one PauseEventResult.
 */
package io.github.jalravan.timeclock.core.fabric.event;

import io.github.jalravan.timeclock.core.event.PauseEventResult;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1297;

public interface EntityPauseCallback {
    /**
     * Listeners are asked in array order. The first answer other than PASS is returned at once and
     * later listeners are not called. If there are no listeners, or every listener answers PASS,
     * the result is PASS.
     */
    Event<EntityPauseCallback> EVENT = EventFactory.createArrayBacked(EntityPauseCallback.class,
            (listeners) -> (entity) -> {
                for (EntityPauseCallback listener : listeners) {
                    PauseEventResult result = listener.onEntityPauseCheck(entity);
                    if (result != PauseEventResult.PASS) {
                        return result;
                    }
                }
                return PauseEventResult.PASS;
            });

    PauseEventResult onEntityPauseCheck(class_1297 entity);
}
