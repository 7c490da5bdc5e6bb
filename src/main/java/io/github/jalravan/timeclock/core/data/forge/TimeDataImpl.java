/*
 * Forge-side TimeData that is fetched from a level's capability, advances and prunes the level's
 * time boxes on the client tick, passes tick-rate changes on to Citadel when that mod is loaded,
 * and sends its state to clients as a SyncTimeDataS2CPacket. syncToAllLevel applies an operation
 * to the data of each other level and then syncs that level.
 */
package io.github.jalravan.timeclock.core.data.forge;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.data.timebox.TimeBox;
import io.github.jalravan.timeclock.core.forge.compat.citadel.TickRateChange;
import io.github.jalravan.timeclock.core.networking.forge.SyncTimeDataS2CPacket;
import io.github.jalravan.timeclock.core.platform.forge.NetworkPlatformImpl;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.ModList;

public class TimeDataImpl extends TimeData {
    public TimeDataImpl(Level level) {
        super(level);
    }

    /**
     * Returns empty when the level carries no time capability, so callers must handle the absent
     * case.
     */
    public static Optional<? extends TimeData> get(Level level) {
        return level.getCapability(TimeDataProvider.TIME_CAPABILITY).resolve();
    }

    @Override
    @OnlyIn(value = Dist.CLIENT)
    public void clientTick() {
        super.clientTick();
        getTimeBoxManager().tick();
        // Pruning runs after the tick so a box whose tick just set its remove flag is dropped in
        // the same frame.
        getTimeBoxManager().removeTimeBoxIf(TimeBox::remove);
    }

    @Override
    public void setTickrate(float tickrate) {
        // Citadel is updated first and the base class stores the rate either way, so without
        // Citadel only the stored rate changes.
        if (ModList.get().isLoaded("citadel")) {
            TickRateChange.setTickRate(this.getLevel(), tickrate);
        }
        super.setTickrate(tickrate);
    }

    @Override
    public void sync(Level level) {
        NetworkPlatformImpl.sendToClient(level.m_46472_(), new SyncTimeDataS2CPacket(this));
    }

    @Override
    public void syncToClient(ServerPlayer player, Level level) {
        NetworkPlatformImpl.sendToClient(player, new SyncTimeDataS2CPacket(this));
    }

    @Override
    public void syncToAllLevel(Iterable<ServerLevel> levels, Consumer<TimeData> operation) {
        levels.forEach(level -> TimeData.get(level).ifPresent(data -> {
            // The level owning this data is skipped, and a null operation means no level is
            // changed or synced.
            if (level != this.getLevel() && operation != null) {
                operation.accept(data);
                data.sync(level);
            }
        }));
    }
}
