// Stand-in for Forge's net.minecraftforge.event.entity.EntityJoinLevelEvent: posted on the game bus when
// an entity (a player too) is added to a level; cancelling keeps it out.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityJoinLevelEvent extends EntityEvent {
    /**
     * The level is ignored here; Forge's event keeps it for getLevel().
     */
    public EntityJoinLevelEvent(Entity entity, net.minecraft.world.level.Level level) {
        super(entity);
    }
}
