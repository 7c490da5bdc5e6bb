/*
 * Client-side CLIENT-type tick event, posted for each phase in place of the normal client tick
 * while time is paused.
 */
package io.github.jalravan.timeclock.core.forge.event;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class PausedClientTickEvent extends TickEvent {
    public PausedClientTickEvent(Phase phase) {
        super(Type.CLIENT, LogicalSide.CLIENT, phase);
    }
}
