/*
 * Replaces the 50 ms tick interval constant in the server's run loop with one derived from time
 * data. Levels are scanned in the order m_129785_ returns them, and the first level that has time
 * data alone decides the interval.
 */
package io.github.jalravan.timeclock.core.mixin.server;

import io.github.jalravan.timeclock.core.data.TimeData;

import java.util.Optional;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin {

    @Shadow
    public abstract Iterable<ServerLevel> m_129785_();

    /**
     * Worked values: a tickrate of 20 gives 1000 / 20 = 50 ms, 40 gives 25 ms, and 30 gives 33.33,
     * truncated by the cast to 33 ms.
     */
    @ModifyConstant(method = "runServer", constant = @Constant(longValue = 50L))
    private long modifyTickRate(long original) {
        for (Level level : m_129785_()) {
            Optional<? extends TimeData> dataOptional = TimeData.get(level);
            if (dataOptional.isPresent()) {
                TimeData data = dataOptional.get();
                float tickrate = data.getTickrate();
                if (tickrate > 0.0F) {
                    return (long) (1000.0F / tickrate);
                }
                // A zero or negative tickrate keeps 50 ms, and later levels are not consulted even
                // if they have data.
                return original;
            }
        }
        // Reached only when no level has time data.
        return original;
    }

}
