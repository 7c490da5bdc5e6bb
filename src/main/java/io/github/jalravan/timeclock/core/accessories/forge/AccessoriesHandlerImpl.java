/*
 * Answers accessory queries through CuriosCompat when the curios mod is present and falls back to
 * an empty answer when it is not.
 */
package io.github.jalravan.timeclock.core.accessories.forge;

import io.github.jalravan.timeclock.core.forge.compat.curios.CuriosCompat;
import io.github.jalravan.timeclock.core.platform.RegisterPlatform;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AccessoriesHandlerImpl {
    /**
     * A static final field is evaluated once at class initialization, so every call reuses that
     * single answer.
     */
    private static final boolean LOADED = RegisterPlatform.isLoaded("curios");

    public static boolean isLoaded(){
        return LOADED;
    }

    public static boolean hasAccessory(LivingEntity entity, Item item) {
        if (LOADED) {
            ItemStack curios = CuriosCompat.getCuriosStack(entity, item);
            // True only when the stack from CuriosCompat is not reported as m_41619_.
            return !curios.m_41619_();
        }
        return false;
    }

    public static ItemStack findAccessory(LivingEntity entity, Predicate<ItemStack> predicate) {
        if (LOADED) {
            return CuriosCompat.findCuriosStack(entity, predicate);
        }
        // Without curios the shared ItemStack.f_41583_ constant comes back instead of null, so
        // callers can treat both paths alike.
        return ItemStack.f_41583_;
    }
}
