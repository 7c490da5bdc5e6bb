/*
 * Mixin invoker interface that exposes LivingEntity's tickEffects, so other code can run an
 * entity's effect tick directly.
 */
package io.github.jalravan.timeclock.core.mixin.common.access;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {
    @Invoker("tickEffects")
    void invokeTickEffects();
}
