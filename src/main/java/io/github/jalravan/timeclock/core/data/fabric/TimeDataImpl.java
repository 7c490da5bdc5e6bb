/*
 * Backs TimeData with a Cardinal Components world component that saves to NBT, syncs to clients
 * automatically and ticks on the server. Saving reuses the base class's tag read and write and
 * ignores the registry lookup provider. Every server tick pushes a sync for the owning level.
 */
package io.github.jalravan.timeclock.core.data.fabric;

import io.github.jalravan.timeclock.core.data.TimeData;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

import org.ladysnake.cca.api.v3.component.ComponentV3;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;

public class TimeDataImpl extends TimeData implements ComponentV3, AutoSyncedComponent, ServerTickingComponent {

    public TimeDataImpl(class_1937 level) {
        super(level);
    }

    public static Optional<TimeData> get(class_1937 level) {
        // Any exception from the lookup, for example on a world that has no such component,
        // becomes an empty Optional instead of propagating.
        try {
            return Optional.of(TimeClockComponent.TIME_COMPONENT.get(level));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    @Override
    public void serverTick() {
        // A sync goes out on every server tick whether or not anything changed, so clients trail
        // the server by at most one tick.
        TimeClockComponent.TIME_COMPONENT.sync(this.getLevel());
    }

    @Override
    public void readFromNbt(class_2487 tag, class_7225.class_7874 provider) {
        this.readFromTag(tag);
    }

    @Override
    public void writeToNbt(class_2487 tag, class_7225.class_7874 provider) {
        this.writeToTag(tag);
    }

    @Override
    public void sync(class_1937 level) {
        TimeClockComponent.TIME_COMPONENT.sync(level);
    }

    @Override
    public void syncToAllLevel(Iterable<class_3218> levels, Consumer<TimeData> operation) {
        levels.forEach(level -> {
            TimeData data = TimeClockComponent.TIME_COMPONENT.get(level);
            // The operation is applied to every other level's data but skipped for this one, and a
            // null operation is skipped too.
            if (level != this.getLevel() && operation != null) {
                operation.accept(data);
            }
            // Every level is synced after the operation runs, this level included.
            data.sync(level);
        });
    }
}
