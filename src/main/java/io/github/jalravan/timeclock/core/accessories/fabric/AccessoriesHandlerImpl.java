/*
 * Answers accessory queries through TrinketsCompat only when the trinkets mod was found at class
 * load; otherwise every query reports nothing equipped.
 */
package io.github.jalravan.timeclock.core.accessories.fabric;

import io.github.jalravan.timeclock.core.fabric.compat.TrinketsCompat;
import io.github.jalravan.timeclock.core.platform.RegisterPlatform;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class AccessoriesHandlerImpl {

    /**
     * Checked once when the class initialises, so a later change in loaded mods is not seen.
     */
    private static final boolean LOADED = RegisterPlatform.isLoaded("trinkets");

    public static boolean isLoaded() {
        return LOADED;
    }

    public static boolean hasAccessory(class_1309 living, class_1792 accessory) {
        if (LOADED) {
            class_1799 trinket = TrinketsCompat.getTrinketStack(living, accessory);
            // An empty stack from TrinketsCompat means the item was not found, so this returns
            // false.
            return !trinket.method_7960();
        }
        return false;
    }

    public static class_1799 findAccessory(class_1309 living, Predicate<class_1799> predicate) {
        if (LOADED) {
            return TrinketsCompat.findTrinketStack(living, predicate);
        }
        // Without Trinkets, the empty stack constant is returned, never null.
        return class_1799.field_8037;
    }
}
