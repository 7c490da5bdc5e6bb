/*
 * Mixin accessor exposing DeltaTracker.Timer's private deltaTickResidual field as a getter.
 */
package io.github.jalravan.timeclock.core.mixin.client.access;

import net.minecraft.client.DeltaTracker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(DeltaTracker.Timer.class)
public interface TimerAccessor {

    @Accessor("deltaTickResidual")
    float getDeltaTickResidual();
}
