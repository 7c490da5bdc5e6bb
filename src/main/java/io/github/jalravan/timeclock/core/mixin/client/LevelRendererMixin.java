package io.github.jalravan.timeclock.core.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import io.github.jalravan.timeclock.client.renderer.TimeBoxRenderer;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.data.timebox.TimeBoxManager;

import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4599;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * World border tick time & time box rendering
 */
@Mixin(class_761.class)
public class LevelRendererMixin {
	@Shadow
	@Final
	private class_4599 field_20951;
	@Shadow
	@Final
	private class_310 field_4088;
	@Shadow
	@Nullable
	private class_638 field_4085;

	/**
	 * Last value handed to world border rendering. It starts at creation time and is not updated
	 * while time is paused, so the border animation holds still.
	 */
	@Unique
	private long timeclock$millis = class_156.method_658();

	@ModifyExpressionValue(
			method = "renderWorldBorder",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/Util;getMillis()J"
			)
	)
	private long timeclock$getMillis(long original) {
		class_638 level = class_310.method_1551().field_1687;
		if (level == null) {
			return original;
		}

		TimeData.get(level).ifPresent(data -> {
			// While paused, the stored value is returned unchanged on every frame.
			if (!data.isTimePaused()) {
				float tickrate = data.getTickrate();
				if (tickrate > 0F) {
					// This scales the absolute clock value, not the time elapsed. For example,
					// tickrate 10 turns 1,000,000 into 500,000, so a change of tickrate shifts the
					// value at once.
					this.timeclock$millis = (long) (original * (tickrate / 20F));
				} else {
					this.timeclock$millis = original;
				}
			}
		});

		return this.timeclock$millis;
	}

	/**
	 * Injected after setupNoFog, so time boxes are drawn without fog.
	 */
	@Inject(
			method = "renderLevel",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/client/renderer/FogRenderer;setupNoFog()V",
					shift = At.Shift.AFTER
			)
	)
	private void renderBox(class_4587 poseStack, float partialTick, long finishNanoTime, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer, class_765 lightTexture, Matrix4f projectionMatrix, CallbackInfo ci) {
		class_638 level = class_310.method_1551().field_1687;
		if (level == null) {
			return;
		}

		TimeData.get(level).ifPresent(data -> {
			// The buffer source is handed to the renderer and is not flushed here.
			class_4597.class_4598 bufferSource = field_20951.method_23000();
			TimeBoxManager timeboxManager = data.getTimeBoxManager();
			TimeBoxRenderer.render(poseStack, bufferSource, camera, timeboxManager.getAllTimeBoxes());
		});
	}
}
