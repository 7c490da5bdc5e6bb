/*
 * Wraps the sound-resume call inside setScreen with a condition based on the current client
 * level's pause state.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;

import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.SoundManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Minecraft.class)
public class MinecraftMixin {
	// Don't resume sounds on screen change while time is frozen
	@WrapWithCondition(
			method = "setScreen",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/client/sounds/SoundManager;resume()V"
			)
	)
	private boolean canResumeSounds(SoundManager soundManager) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (level == null) {
			// With no level loaded, sounds resume as usual.
			return true;
		}
		// Returning false skips only the resume call; the rest of setScreen still runs.
		return !TimeFreezeHelper.isTimePaused(level);
	}
}
