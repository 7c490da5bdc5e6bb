/*
 * NeoForge backing for TimeData, kept as a level attachment. get reads the attachment and binds
 * the level, because instances built by the codec start without one. State is saved as a
 * CompoundTag through readFromTag and writeToTag. Sync methods send a SyncTimeDataS2CPayload
 * carrying this object to every client in a server level or to one player. syncToAllLevel applies
 * an operation to the data of each other level and syncs it.
 */
package io.github.jalravan.timeclock.core.data.neoforge;

import com.mojang.serialization.Codec;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.data.timebox.TimeBox;
import io.github.jalravan.timeclock.core.networking.neoforge.SyncTimeDataS2CPayload;
import io.github.jalravan.timeclock.core.platform.neoforge.NetworkPlatformImpl;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class TimeDataImpl extends TimeData {
    public TimeDataImpl(Level level) {
        super(level);
    }

    public TimeDataImpl() {
        super(null);
    }

    /**
     * Decoding creates an unbound instance and fills it from the tag; encoding just calls
     * writeToTag.
     */
    public static final Codec<TimeDataImpl> CODEC = CompoundTag.CODEC.xmap(tag -> {
        TimeDataImpl data = new TimeDataImpl();
        data.readFromTag(tag);
        return data;
    }, TimeData::writeToTag);


    /**
     * getData creates the attachment on first use, so the returned Optional is never empty here.
     */
    public static Optional<? extends TimeData> get(Level level) {
        TimeDataImpl data = level.getData(TimeDataAttachment.TIME_DATA.get());
        // deserialized data has no level yet, so bind it on first access
        if (data.getLevel() == null) data.setLevel(level);
        return Optional.of(data);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void clientTick() {
        super.clientTick();

        getTimeBoxManager().tick();
        // Ticking comes first, so a box whose remove() becomes true during this tick is dropped in
        // the same tick.
        getTimeBoxManager().removeTimeBoxIf(TimeBox::remove);
    }

    @Override
    public void sync(Level level) {
        // On a client level nothing is sent.
        if (level instanceof ServerLevel serverLevel) {
            NetworkPlatformImpl.sendToClient(serverLevel, new SyncTimeDataS2CPayload(this));
        }
    }

    @Override
    public void syncToClient(ServerPlayer player, Level level) {
        NetworkPlatformImpl.sendToClient(player, new SyncTimeDataS2CPayload(this));
    }

    @Override
    public void syncToAllLevel(Iterable<ServerLevel> levels, Consumer<TimeData> operation) {
        // Example: with this data bound to the overworld and three levels passed, only the two
        // other levels get the operation and a sync. A null operation skips every level.
        levels.forEach(level -> {
            TimeData.get(level).ifPresent(data -> {
                // apply the operation to every other level's data and push it to that level's clients
                if (level != getLevel() && operation != null) {
                    operation.accept(data);
                    data.sync(level);
                }
            });
        });
    }
}
