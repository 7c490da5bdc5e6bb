package io.github.jalravan.timeclock.client.input;

import net.minecraft.client.KeyMapping;

/**
 * Defaults are GLFW key codes, so players can rebind them. All three share one category, so they
 * are grouped together in the controls screen.
 */
public class KeyBindings {
    /**
     * Key for changing modes using a single key.
     */
    public static final KeyMapping MODE_CHANGE = new KeyMapping(
            "key.timeclock.mode_change",
            341, // Left Control
            "key.category.timeclock"
    );
    /**
     * Key for displaying overlay tooltips.
     */
    public static final KeyMapping OVERLAY_TOOLTIP = new KeyMapping(
            "key.timeclock.overlay_tooltip",
            345, // Right Control
            "key.category.timeclock"
    );
    /**
     * Key for throwing orbit items/blocks.
     */
    public static final KeyMapping THROW_ORBIT_KEY = new KeyMapping(
            "key.timeclock.throw_orbit",
            71, // G
            "key.category.timeclock"
    );
}
