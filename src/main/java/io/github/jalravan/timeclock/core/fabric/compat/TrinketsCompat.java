/*
 * Searches an entity's trinket component, if it has one, by visiting every slot and keeping the
 * first stack that matches either an item or a predicate. If the entity has no component or
 * nothing matches, both methods return class_1799.field_8037.
 */
package io.github.jalravan.timeclock.core.fabric.compat;

import dev.emi.trinkets.api.TrinketsApi;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class TrinketsCompat {
    public static class_1799 getTrinketStack(class_1309 entity, class_1792 item) {
        // An AtomicReference holds the result because the lambdas below can only capture
        // effectively final locals.
        AtomicReference<class_1799> result = new AtomicReference<>(class_1799.field_8037);
        TrinketsApi.getTrinketComponent(entity).ifPresent(trinketComponent -> {
            trinketComponent.forEach((slotReference, stack) -> {
                // Once a stack for which method_7960 is false has been stored, the first check
                // skips all later slots, so the earliest match is kept.
                if (result.get().method_7960() && !stack.method_7960() && stack.method_31574(item)) {
                    result.set(stack);
                }
            });
        });
        return result.get();
    }

    /**
     * Returns the first equipped trinket stack that the predicate accepts, or field_8037.
     */
    public static class_1799 findTrinketStack(class_1309 entity, Predicate<class_1799> predicate) {
        AtomicReference<class_1799> result = new AtomicReference<>(class_1799.field_8037);
        TrinketsApi.getTrinketComponent(entity).ifPresent(trinketComponent -> {
            trinketComponent.forEach((slotReference, stack) -> {
                if (result.get().method_7960() && predicate.test(stack)) {
                    result.set(stack);
                }
            });
        });
        return result.get();
    }
}
