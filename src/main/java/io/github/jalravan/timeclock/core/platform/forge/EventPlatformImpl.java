package io.github.jalravan.timeclock.core.platform.forge;

import io.github.jalravan.timeclock.core.event.PauseEventResult;
import io.github.jalravan.timeclock.core.forge.event.EntityPauseEvent;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

public class EventPlatformImpl {

    /**
     * Posts an EntityPauseEvent on the game bus and turns the result its listeners set into a
     * PauseEventResult; DEFAULT, the result when no listener decides, becomes PASS.
     */
    public static PauseEventResult fireEntityPauseEvent(Entity entity) {
        EntityPauseEvent event = new EntityPauseEvent(entity);
        // Posting runs the listeners before the result is read, so the value read is whatever the
        // last listener to set a result left there.
        MinecraftForge.EVENT_BUS.post(event);
        Event.Result result = event.getResult();
        if (result == Event.Result.ALLOW) return PauseEventResult.ALLOW;
        if (result == Event.Result.DENY) return PauseEventResult.DENY;
        return PauseEventResult.PASS;
    }
}
