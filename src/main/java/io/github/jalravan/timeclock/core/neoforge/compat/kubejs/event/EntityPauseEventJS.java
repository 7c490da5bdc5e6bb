/*
 * Wraps an EntityPauseEvent so KubeJS scripts can read its entity, ask whether any entity is a
 * time manipulator, and set its TriState result. Every setter writes straight through to the
 * wrapped event, so a result chosen by a script is the one Java code later reads from the event.
 */
package io.github.jalravan.timeclock.core.neoforge.compat.kubejs.event;

import dev.latvian.mods.kubejs.entity.KubeEntityEvent;

import io.github.jalravan.timeclock.core.neoforge.event.EntityPauseEvent;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.util.TriState;

public class EntityPauseEventJS implements KubeEntityEvent {
    private final EntityPauseEvent event;

    public EntityPauseEventJS(EntityPauseEvent event) {
        this.event = event;
    }

    public Entity getEntity() {
        return event.getEntity();
    }

    public boolean isTimeManipulator(Entity entity) {
        return event.isTimeManipulator(entity);
    }

    public void allow() {
        event.setResult(TriState.TRUE);
    }

    public void deny() {
        event.setResult(TriState.FALSE);
    }
    
    public void pass() {
        event.setResult(TriState.DEFAULT);
    }

    /**
     * A null or unrecognised string resets to DEFAULT, and matching ignores case; for example
     * "Deny" lowercases to "deny" and gives FALSE, while "maybe" gives DEFAULT.
     */
    public void setResult(String result) {
        if (result == null) {
            event.setResult(TriState.DEFAULT);
            return;
        }
        switch (result.toLowerCase()) {
            case "allow", "true" -> event.setResult(TriState.TRUE);
            case "deny", "false" -> event.setResult(TriState.FALSE);
            default -> event.setResult(TriState.DEFAULT);
        }
    }
}
