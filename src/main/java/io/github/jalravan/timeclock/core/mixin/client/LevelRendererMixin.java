/*
 * Two client renderer hooks. The world border's millisecond clock is replaced with one scaled by
 * the level's tickrate and held still while time is paused. After fog is switched off in
 * renderLevel, every time box from the level's time data is drawn. Both hooks fall back to normal
 * behaviour when there is no client level.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.mojang.blaze3d.vertex.PoseStack;

import io.github.jalravan.timeclock.client.renderer.TimeBoxRenderer;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.data.timebox.TimeBoxManager;

import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;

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
@Mixin(LevelRenderer.class)
public class LevelRendererMixin {
	@Shadow
	@Final
	private RenderBuffers f_109464_;
	@Shadow
	@Final
	private Minecraft f_109461_;
	@Shadow
	@Nullable
	private ClientLevel f_109465_;

	/**
	 * Last clock value handed to the world border, kept across frames so a paused level keeps
	 * returning the value from before the pause.
	 */
	@Unique
	private long timeclock$millis = Util.m_137550_();

	@ModifyExpressionValue(
			method = "renderWorldBorder",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/Util;getMillis()J"
			)
	)
	private long timeclock$getMillis(long original) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level == null) {
			return original;
		}

		TimeData.get(level).ifPresent(data -> {
			if (!data.isTimePaused()) {
				float tickrate = data.getTickrate();
				if (tickrate > 0F) {
					// Scales the absolute clock by tickrate/20; with tickrate 10, 1,000,000 ms
					// becomes 500,000, so the border's animation advances at half speed.
					this.timeclock$millis = (long) (original * (tickrate / 20F));
				} else {
					// A tickrate of zero or below falls back to the real clock.
					this.timeclock$millis = original;
				}
			}
		});

		// Without time data the field is returned unchanged: the last stored value, or the reading
		// taken when this renderer was created.
		return this.timeclock$millis;
	}

	@Inject(
			method = "renderLevel",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/client/renderer/FogRenderer;setupNoFog()V",
					shift = At.Shift.AFTER
			)
	)
	private void renderBox(PoseStack poseStack, float partialTick, long finishNanoTime, boolean renderBlockOutline, Camera camera, GameRenderer gameRenderer, LightTexture lightTexture, Matrix4f projectionMatrix, CallbackInfo ci) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level == null) {
			return;
		}

		TimeData.get(level).ifPresent(data -> {
			// Draws through the buffer source from the renderer's shared buffers, passing every
			// box the manager holds.
			MultiBufferSource.BufferSource bufferSource = f_109464_.m_110104_();
			TimeBoxManager timeboxManager = data.getTimeBoxManager();
			TimeBoxRenderer.render(poseStack, bufferSource, camera, timeboxManager.getAllTimeBoxes());
		});
	}
}
