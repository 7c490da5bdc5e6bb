package io.github.jalravan.timeclock.core.forge.compat.kubejs.event;

import dev.latvian.mods.kubejs.event.EventJS;

import io.github.jalravan.timeclock.core.forge.event.EntityPauseEvent;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class EntityPauseEventJS extends EventJS {
    private final EntityPauseEvent event;

    /**
     * Wraps the Forge event directly, so every result set here changes the original event.
     */
    public EntityPauseEventJS(EntityPauseEvent event) {
        this.event = event;
    }

    /**
     * @return the entity affected by this event.
     */
    public Entity getEntity() {
        return event.getEntity();
    }

    /**
     * @return true if the given entity is the time manipulator of this event.
     */
    public boolean isTimeManipulator(Entity entity) {
        return event.isTimeManipulator(entity);
    }

    /**
     * Sets the result to {@link Event.Result#ALLOW}.
     */
    public void allow() {
        event.setResult(Event.Result.ALLOW);
    }

    /**
     * Sets the result to {@link Event.Result#DENY}.
     */
    public void deny() {
        event.setResult(Event.Result.DENY);
    }

    /**
     * Sets the result to {@link Event.Result#DEFAULT}. Use this if you only care about the
     * {@link EntityPauseEventJS#isTimeManipulator(Entity)} method.
     */
    public void pass() {
        // Leaves the decision to other handlers while still exposing the manipulator check.
        event.setResult(Event.Result.DEFAULT);
    }

    /**
     * Sets the result by name, ignoring case: {@link Event.Result}.<ol>
     *     <li>"allow" sets ALLOW</li>
     *     <li>"deny" sets DENY</li>
     *     <li>anything else sets DEFAULT</li>
     * </ol>
     */
    public void setResult(String result) {
        // A null or unknown string falls through to DEFAULT, with no error thrown.
        if ("allow".equalsIgnoreCase(result))
            event.setResult(Event.Result.ALLOW);
        else if ("deny".equalsIgnoreCase(result))
            event.setResult(Event.Result.DENY);
        else event.setResult(Event.Result.DEFAULT);
    }

}
