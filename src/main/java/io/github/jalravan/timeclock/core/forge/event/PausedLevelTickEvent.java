/*
 * Level tick event of type LEVEL that also carries the level's TimeData and a BooleanSupplier.
 * Listeners can read the data and ask, through haveTime, whether time is available.
 */
package io.github.jalravan.timeclock.core.forge.event;

import io.github.jalravan.timeclock.core.data.TimeData;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class PausedLevelTickEvent extends TickEvent {

    private final TimeData data;
    public final Level level;

    private final BooleanSupplier haveTime;

    public PausedLevelTickEvent(TimeData data, LogicalSide side, Phase phase, Level level, BooleanSupplier haveTime) {
        super(Type.LEVEL, side, phase);
        this.data = data;
        this.level = level;
        this.haveTime = haveTime;
    }

    public TimeData getTimeData() {
        return this.data;
    }

    public boolean haveTime() {
        // The supplier is evaluated on every call, so the answer reflects the moment of the call,
        // not the moment of construction.
        return this.haveTime.getAsBoolean();
    }

}
