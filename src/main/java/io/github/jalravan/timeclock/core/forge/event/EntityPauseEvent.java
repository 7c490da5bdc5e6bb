/*
 * Forge event that carries an entity and can hold a result because of @Event.HasResult. Its helper
 * asks the entity's level TimeData whether a living entity is a time manipulator.
 */
package io.github.jalravan.timeclock.core.forge.event;

import io.github.jalravan.timeclock.core.data.TimeData;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

@Event.HasResult
public class EntityPauseEvent extends Event {

    private final Entity entity;

    public EntityPauseEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * Checks the entity passed in, not the stored field. A non-living entity, or a level without
     * TimeData, yields false.
     */
    public boolean isTimeManipulator(Entity entity) {
        if (entity instanceof LivingEntity livingEntity) {
            return TimeData.get(livingEntity.m_9236_()).map(data -> data.isTimeManipulator(livingEntity)).orElse(false);
        }
        return false;
    }

}
