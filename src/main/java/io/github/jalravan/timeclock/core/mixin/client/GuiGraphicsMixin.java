/*
 * Adds animated pose changes to GUI item rendering for two registered items, applied right after
 * renderItem pushes its pose so they sit on that fresh pose. Both effects derive a step count from
 * the level's game time, but switch to wall-clock milliseconds divided by 50 when the rendering
 * entity is not pauseable, so their animation does not follow the level's clock.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.register.Registration;

import java.util.Random;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Item model view changes
 */
@Mixin(GuiGraphics.class)
public abstract class GuiGraphicsMixin {
	@Mutable
	@Shadow
	@Final
	private PoseStack f_279612_;

	@Inject(
			method = "renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;IIII)V",
			at = @At(
					value = "INVOKE",
					target = "Lcom/mojang/blaze3d/vertex/PoseStack;pushPose()V",
					shift = At.Shift.AFTER
			)
	)
	private void renderItem(LivingEntity entity, Level level, ItemStack stack, int x, int y, int seed, int guiOffset, CallbackInfo ci) {
		if (stack.m_41720_() == Registration.ARROW.get()) { // rotating arrows
			long gameTime = level.m_46467_();

			if (TimeData.get(level).isPresent()) {
				TimeData data = TimeData.get(level).get();
				if (!data.isPauseableEntity(entity)) {
					// Dividing milliseconds by 50 gives 20 steps per second, matching a 20 ticks
					// per second game clock.
					gameTime = Util.m_137550_() / 50L;
				}
			}

			// Four degrees per step, converted to radians; at step 45 the angle is 180 degrees,
			// which is pi.
			float rotationAngleRad = (float) (gameTime * 4L * Math.PI / 180.0);
			// A quaternion about the z axis built from half-angle sine and cosine; the 8-pixel
			// offsets passed next point at the middle of the 16-pixel slot.
			Quaternionf quaternionf = new Quaternionf(0.0F, 0.0F, (float) Math.sin(rotationAngleRad / 2.0F),
					(float) Math.cos(rotationAngleRad / 2.0F));
			this.f_279612_.m_272245_(quaternionf, x + 8, y + 8, 0.0f);
		}

		if (stack.m_41720_() == Registration.TIME_BOX_ARROW.get()) { // spooky gui effect
			long gameTime = level.m_46467_();

			if (TimeData.get(level).isPresent()) {
				TimeData data = TimeData.get(level).get();
				if (!data.isPauseableEntity(entity)) {
					gameTime = Util.m_137550_() / 50L;
				}
			}

			// Add eerie floating effect
			Random random = new Random(gameTime);
			// Seeding with the step count gives the same jitter for a whole step and a new one
			// each step; each offset lies between -0.4 and 0.4.
			float jitterX = (random.nextFloat() - 0.5f) * 0.8f;
			float jitterY = (random.nextFloat() - 0.5f) * 0.8f;
			// Like the transforms below, this translation stays on the pose for the rest of the
			// item.
			this.f_279612_.m_252880_(jitterX, jitterY, 0.0f);

			// Subtle pulsing effect
			float pulse = (float) Math.sin(gameTime * 0.8f) * 0.04f + 1.0f;
			// The pulse ranges from 0.96 to 1.04, and scaling happens between this move and the
			// opposite move at the end.
			this.f_279612_.m_252880_(x + 8.0f, y + 8.0f, 0.0f);
			this.f_279612_.m_85841_(pulse, pulse, pulse);

			// Fires only when the remainder is 19, one step in twenty, such as step 39; it draws
			// more values from the same seeded generator, so the shake is repeatable for that
			// step.
			if (gameTime % 20 > 18) {
				this.f_279612_.m_252880_((random.nextFloat() - 0.5f) * 2.0f, 0.0f, 0.0f);
				this.f_279612_.m_85841_(1.1f, 0.9f, 1.0f);
			}

			// Scaled about the middle of the slot, (x+8, y+8).
			this.f_279612_.m_252880_(-(x + 8.0f), -(y + 8.0f), 0.0f);
		}
	}
}
