/*
 * Parses a resource location string. It splits on the first colon into namespace and path, and
 * uses the mod namespace through TimeClock.id when there is no colon.
 */
package io.github.jalravan.timeclock.core.helper;

import io.github.jalravan.timeclock.TimeClock;

import net.minecraft.resources.ResourceLocation;

public class StringHelper {
    public static ResourceLocation parseResourceLocation(String input) {
        if (input == null || input.isEmpty()) {
            throw new IllegalArgumentException("ResourceLocation input cannot be null or empty");
        }

        // Only the first colon splits, so "a:b:c" gives namespace "a" and path "b:c", and ":x"
        // gives an empty namespace.
        int colonIndex = input.indexOf(':');
        if (colonIndex >= 0) {
            String namespace = input.substring(0, colonIndex);
            String path = input.substring(colonIndex + 1);
            return new ResourceLocation(namespace, path);
        } else {
            return TimeClock.id(input);
        }
    }
}
