/*
 * An abstract event that carries a level, its TimeData and a check for whether time is available.
 * The Pre and Post subclasses add nothing but their type, which lets listeners subscribe to one
 * phase or the other. Being abstract, it can only be created as Pre or Post.
 */
package io.github.jalravan.timeclock.core.neoforge.event;

import io.github.jalravan.timeclock.core.data.TimeData;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class PausedLevelTickEvent extends Event {
    private final BooleanSupplier hasTime;
    private final Level level;
    private final TimeData data;

    public PausedLevelTickEvent(TimeData data, BooleanSupplier hasTime, Level level) {
        this.data = data;
        this.hasTime = hasTime;
        this.level = level;
    }

    public TimeData getTimeData() {
        return data;
    }

    /**
     * Calls the supplier on every call, so the answer reflects the state when a listener asks, not
     * when the event was built.
     */
    public boolean hasTime() {
        return hasTime.getAsBoolean();
    }

    public Level getLevel() {
        return level;
    }

    public static class Pre extends PausedLevelTickEvent {

        public Pre(TimeData data, BooleanSupplier haveTime, Level level) {
            super(data, haveTime, level);
        }
    }

    public static class Post extends PausedLevelTickEvent {

        public Post(TimeData data, BooleanSupplier haveTime, Level level) {
            super(data, haveTime, level);
        }
    }
}
