package io.github.jalravan.timeclock.core.mixin.client;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import net.minecraft.class_1144;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class MinecraftMixin {
	// Don't resume sounds on screen change while time is frozen
	@WrapWithCondition(
			method = "setScreen",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/client/sounds/SoundManager;resume()V"
			)
	)
	private boolean noCanResume(class_1144 soundManager) {
		class_638 level = class_310.method_1551().field_1687;
		if (level == null) {
			return true;
		}
		return !TimeFreezeHelper.isTimePaused(level);
	}

	@Inject(method = "tick", at = @At("HEAD"))
	private void clientTick(CallbackInfo ci) {
		class_638 level = class_310.method_1551().field_1687;
		if (level == null) {
			return;
		}

		TimeData.get(level).ifPresent(data -> {
			// data.clientTick() is skipped whenever method_1493() returns true.
			if (!class_310.method_1551().method_1493()) {
				data.clientTick();
			}
		});
	}
}
