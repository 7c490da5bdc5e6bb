/*
 * Common entry points for accessory slot queries; each @ExpectPlatform method is swapped for a
 * platform implementation, and the bodies here call the Forge one, which answers only when curios
 * is present.
 */
package io.github.jalravan.timeclock.core.accessories;

import dev.architectury.injectables.annotations.ExpectPlatform;

import io.github.jalravan.timeclock.core.accessories.forge.AccessoriesHandlerImpl;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AccessoriesHandler {
    @ExpectPlatform
    public static boolean isLoaded() {
        return AccessoriesHandlerImpl.isLoaded();
    }

    @ExpectPlatform
    public static boolean hasAccessory(LivingEntity entity, Item item) {
        return AccessoriesHandlerImpl.hasAccessory(entity, item);
    }

    @ExpectPlatform
    public static ItemStack findAccessory(LivingEntity entity, Predicate<ItemStack> predicate) {
        return AccessoriesHandlerImpl.findAccessory(entity, predicate);
    }
}
