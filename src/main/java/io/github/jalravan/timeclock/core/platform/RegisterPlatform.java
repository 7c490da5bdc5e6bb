/*
 * Forge-backed registration and lookup helpers. Each @ExpectPlatform method forwards its arguments
 * to RegisterPlatformImpl and returns that result. Together they cover items, entity types, sound
 * events, a creative tab, menu types, the config folder, mod-loaded checks and an amulet item.
 * Registration methods hand back Suppliers rather than the objects themselves, so callers get the
 * registered value through the supplier.
 */
package io.github.jalravan.timeclock.core.platform;

import com.mojang.brigadier.CommandDispatcher;

import dev.architectury.injectables.annotations.ExpectPlatform;

import io.github.jalravan.timeclock.common.command.TCCommand;
import io.github.jalravan.timeclock.core.platform.forge.RegisterPlatformImpl;

import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class RegisterPlatform {
	/**
	 * Takes a sink for command registrars and feeds it TCCommand::register. Whatever the caller
	 * passes in therefore decides when, and with which dispatcher, the commands get registered.
	 */
	public static void registerCommands(Consumer<Consumer<CommandDispatcher<CommandSourceStack>>> command){
		command.accept((TCCommand::register));
	}

	@ExpectPlatform
	public static Path getConfigFolder() {
		return RegisterPlatformImpl.getConfigFolder();
	}

	@ExpectPlatform
	public static boolean isLoaded(String modid){
		return RegisterPlatformImpl.isLoaded(modid);
	}

	@ExpectPlatform
	public static <T extends Item> Supplier<T> registerItem(String name, Supplier<T> item) {
		return RegisterPlatformImpl.registerItem(name, item);
	}

	@ExpectPlatform
	public static <T extends EntityType<?>> Supplier<T> registerEntity(String name, Supplier<T> entityType) {
		return RegisterPlatformImpl.registerEntity(name, entityType);
	}

	@ExpectPlatform
	public static Supplier<SoundEvent> registerSoundEvent(String name){
		return RegisterPlatformImpl.registerSoundEvent(name);
	}

	@ExpectPlatform
	public static Supplier<CreativeModeTab> registerCreativeModeTab(String name, Supplier<ItemStack> icon){
		return RegisterPlatformImpl.registerCreativeModeTab(name, icon);
	}

	/**
	 * The factory receives the menu id, an Inventory and a FriendlyByteBuf, so a menu can read
	 * extra construction data from the buffer.
	 */
	@ExpectPlatform
	public static <T extends AbstractContainerMenu> Supplier<MenuType<T>> registerMenuType(String name, MenuFactory<T> factory) {
		return RegisterPlatformImpl.registerMenuType(name, factory);
	}

	/**
	 * Returns a supplier for the amulet item, resolved by RegisterPlatformImpl, rather than the
	 * item itself.
	 */
	@ExpectPlatform
	public static Supplier<Item> getTimeAnchorAmulet() {
		return RegisterPlatformImpl.getTimeAnchorAmulet();
	}

	@FunctionalInterface
	public interface MenuFactory<T extends AbstractContainerMenu> {
		T create(int id, Inventory inventory, FriendlyByteBuf buf);
	}
}
