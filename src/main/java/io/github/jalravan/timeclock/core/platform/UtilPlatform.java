/*
 * Opens a menu for a server player from an item stack by forwarding both to the Forge
 * UtilPlatformImpl, which holds all of the behavior.
 */
package io.github.jalravan.timeclock.core.platform;

import dev.architectury.injectables.annotations.ExpectPlatform;

import io.github.jalravan.timeclock.core.platform.forge.UtilPlatformImpl;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class UtilPlatform {
	@ExpectPlatform
	public static void openMenu(ServerPlayer player, ItemStack stack) {
		UtilPlatformImpl.openMenu(player, stack);
	}
}
