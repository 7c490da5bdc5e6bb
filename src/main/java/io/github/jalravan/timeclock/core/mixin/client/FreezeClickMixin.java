/*
 * Cancels slot clicks in creative and ordinary container screens on the client when three things
 * hold: the level's time data reports time as paused, the local player counts as pauseable, and
 * the server config's slot_interaction flag is off. The injected click handler reads the current
 * player and level and passes them to one static check.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Freezes slot interaction in container screens
 */
public class FreezeClickMixin {

	@Mixin({ CreativeModeInventoryScreen.class, AbstractContainerScreen.class })
	public static abstract class ContainerScreenMixin {
		@Unique
		private static boolean timeclock$shouldFreezeSlotInteraction(LocalPlayer player, ClientLevel level) {
			// Yields false when the level has no time data, so clicks go through as usual.
			return TimeData.get(level)
							.map(data -> data.isTimePaused() && data.isPauseableEntity(player) && !TCConfig.server().time.slot_interaction)
							.orElse(false);
		}

		@Inject(method = "slotClicked", at = @At("HEAD"), cancellable = true)
		private void freezeClick(Slot slot, int slotId, int mouseButton, ClickType type, CallbackInfo ci) {
			Minecraft client = Minecraft.m_91087_();
			LocalPlayer player = client.f_91074_;
			ClientLevel level = client.f_91073_;
			// With no player or level, for example before a world is loaded, the click is left
			// alone.
			if (player != null && level != null) {
				if (timeclock$shouldFreezeSlotInteraction(player, level)) {
					// Cancelling at the head of slotClicked means none of that method's body runs
					// for this click.
					ci.cancel();
				}
			}
		}
	}
}
