/*
 * Two nested mixins stop world updates where time is frozen. LevelChunkMixin makes isTicking
 * report false when the level is paused, the position is frozen, or TimeFreezeHelper says to skip
 * the global tick. LevelMixin hands block-entity ticking to cancelIfFrozen and forces
 * shouldTickBlocksAt and isRainingAt to false at frozen positions or during a skipped global tick.
 */
package io.github.jalravan.timeclock.core.mixin.common;

import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * This class is only a holder. The nested static classes carry the Mixin annotations, not this
 * class.
 */
public class FreezeTickMixin {

    @Mixin(LevelChunk.class)
    public static abstract class LevelChunkMixin {
        @Shadow public abstract Level m_62953_();

        @Inject(method = "isTicking", at = @At("HEAD"), cancellable = true)
        private void isTicking(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
            Level level = m_62953_();

            if (TimeFreezeHelper.isTimePaused(level)
                    || TimeFreezeHelper.isPositionFrozen(level, pos.m_252807_())
                    || TimeFreezeHelper.shouldSkipGlobalTick(level)) {
                // Any one of the three conditions is enough. Otherwise the original isTicking
                // result stands.
                cir.setReturnValue(false);
            }
        }
    }

    @Mixin(Level.class)
    public static abstract class LevelMixin {
        @Inject(method = "tickBlockEntities", at = @At("HEAD"), cancellable = true)
        private void freezeTick(CallbackInfo ci) {
            Level level = (Level)(Object)this;

            TimeFreezeHelper.cancelIfFrozen(level, null, true, ci);
        }

        @Inject(method = "shouldTickBlocksAt(Lnet/minecraft/core/BlockPos;)Z", at = @At("RETURN"), cancellable = true)
        private void freezeTickBlock(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
            Level level = (Level)(Object)this;
            if (level == null) return;

            // The two checks are independent and each can only force false, so a false from the
            // original method is never turned into true.
            if (TimeFreezeHelper.isPositionFrozen(level, pos.m_252807_())) {
                cir.setReturnValue(false);
            }

            if (TimeFreezeHelper.shouldSkipGlobalTick(level)) {
                cir.setReturnValue(false);
            }
        }

        @Inject(method = "isRainingAt", at = @At("RETURN"), cancellable = true)
        private void freezeRain(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
            Level level = (Level)(Object)this;
            if (level == null) return;

            // At a frozen position, rain is reported absent even if the original method said it
            // was raining there.
            if (TimeFreezeHelper.isPositionFrozen(level, pos.m_252807_())) {
                cir.setReturnValue(false);
            }

            if (TimeFreezeHelper.shouldSkipGlobalTick(level)) {
                cir.setReturnValue(false);
            }
        }
    }
}
