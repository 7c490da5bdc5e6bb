/*
 * Carries an entity and a TriState result that listeners set to allow, deny or defer. The result
 * starts at DEFAULT, and the last setResult call wins.
 */
package io.github.jalravan.timeclock.core.neoforge.event;

import io.github.jalravan.timeclock.core.data.TimeData;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.util.TriState;

public class EntityPauseEvent extends Event {
    private final Entity entity;
    private TriState result = TriState.DEFAULT;

    public EntityPauseEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * Looks up time data in the level of the entity passed in, which need not be the event's
     * entity. Non-living entities, and levels without time data, give false.
     */
    public boolean isTimeManipulator(Entity entity) {
        if (entity instanceof LivingEntity livingEntity) {
            return TimeData.get(livingEntity.level()).map(data -> data.isTimeManipulator(livingEntity)).orElse(false);
        }
        return false;
    }

    public void setResult(TriState result) {
        this.result = result;
    }

    public TriState getResult() {
        return result;
    }
}
