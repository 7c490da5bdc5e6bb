package io.github.jalravan.timeclock.core.mixin.client;

import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;

import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Freezes slot interaction in container screens
 */
public class FreezeClickMixin {

	/**
	 * Applied to both screen classes. Cancelling slotClicked at HEAD keeps the click from reaching
	 * the container.
	 */
	@Mixin({ class_481.class, class_465.class })
	public static abstract class ContainerScreenMixin {
		// True only with TimeData present, time paused, a pauseable player and slot_interaction
		// off in the server config. No TimeData gives false.
		@Unique
		private static boolean timeclock$shouldFreezeSlotInteraction(class_746 player, class_638 level) {
			return TimeData.get(level)
							.map(data -> data.isTimePaused() && data.isPauseableEntity(player) && !TCConfig.server().time.slot_interaction)
							.orElse(false);
		}

		@Inject(method = "slotClicked", at = @At("HEAD"), cancellable = true)
		private void freezeClick(class_1735 slot, int slotId, int mouseButton, class_1713 type, CallbackInfo ci) {
			class_310 client = class_310.method_1551();
			class_746 player = client.field_1724;
			class_638 level = client.field_1687;
			// With no player or level the click goes through unchanged.
			if (player != null && level != null) {
				if (timeclock$shouldFreezeSlotInteraction(player, level)) {
					ci.cancel();
				}
			}
		}
	}
}
