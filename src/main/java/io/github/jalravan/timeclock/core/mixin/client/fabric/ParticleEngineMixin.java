/*
 * Wraps each particle render call made inside method_3049 so that a Vec3Particle whose position
 * lies in a frozen area is drawn with partialTicks forced to 0. When field_1687 is null, the
 * wrapped call is not made at all.
 */
package io.github.jalravan.timeclock.core.mixin.client.fabric;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.jalravan.timeclock.core.data.timebox.Vec3Particle;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_702.class)
public class ParticleEngineMixin {
	/**
	 * The wrapper receives the original call's arguments plus an Operation, and whatever arguments
	 * it passes to original.call reach method_3074.
	 */
	@WrapOperation(method = "method_3049(Lnet/minecraft/class_765;Lnet/minecraft/class_4184;F)V", at = @At(value = "INVOKE", target =
			"Lnet/minecraft/class_703;method_3074(Lnet/minecraft/class_4588;Lnet/minecraft/class_4184;F)V"))
	private void renderParticle(class_703 instance, class_4588 vertexConsumer, class_4184 camera, float partialTicks, Operation<Void> original) {
		// Read fresh on every particle, so a level change takes effect immediately.
		class_638 level = class_310.method_1551().field_1687;
		if (level != null) {
			// Particles inside a frozen area are rendered without interpolation
			if (instance instanceof Vec3Particle vec3Particle && TimeFreezeHelper.isPositionFrozen(level, vec3Particle.timeclock$getVec3())) {
				// Only this call sees 0; the vertex consumer and camera pass through unchanged.
				partialTicks = 0;
			}
			// Particles that are not Vec3Particle instances, or are outside a frozen area, keep
			// the caller's partialTicks.
			original.call(instance, vertexConsumer, camera, partialTicks);
		}
	}
}
