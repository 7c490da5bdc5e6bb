/*
 * Sets up the Fabric client: it runs the shared client init, registers tooltip components, model
 * layers and two key bindings, then hooks one per-tick check and one HUD render pass. Each client
 * tick, a press on the overlay-tooltip key opens TooltipOffsetScreen, starting from the configured
 * X and Y offsets. Each HUD frame, when the overlay option is on and the player holds a
 * TimeClockItem, a small tooltip is drawn with the clock's mode and, when the level has time data,
 * its tickrate.
 */
package io.github.jalravan.timeclock.client.fabric;

import io.github.jalravan.timeclock.client.TimeClockClient;
import io.github.jalravan.timeclock.client.helper.RenderHelper;
import io.github.jalravan.timeclock.client.input.KeyBindings;
import io.github.jalravan.timeclock.client.renderer.model.TCModelLayers;
import io.github.jalravan.timeclock.client.screen.TooltipOffsetScreen;
import io.github.jalravan.timeclock.client.tooltip.ClientShootableItemStackTooltip;
import io.github.jalravan.timeclock.common.item.TimeClockItem;
import io.github.jalravan.timeclock.core.config.ClientConfig;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;

public class TimeClockFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        TimeClockClient.init();
        registerTooltipComponents();
        TCModelLayers.init();
        KeyBindingHelper.registerKeyBinding(KeyBindings.MODE_CHANGE);
        KeyBindingHelper.registerKeyBinding(KeyBindings.OVERLAY_TOOLTIP);

        // Checked once per client tick at tick end, so a single key press opens the offset screen
        // at most once for that press.
        ClientTickEvents.END_CLIENT_TICK.register((client) -> {
            if (KeyBindings.OVERLAY_TOOLTIP.method_1436())
                client.method_1507(new TooltipOffsetScreen(TCConfig.client().render.overlay_tooltip_offsetX, TCConfig.client().render.overlay_tooltip_offsetY));

        });

        HudRenderCallback.EVENT.register((graphics, delta) -> {
            ClientConfig config = TCConfig.client();
            if (config.render.overlay_tooltip) {
                class_310 client = class_310.method_1551();
                class_327 font = class_310.method_1551().field_1772;
                // The overlay is hidden while the offset screen is open, which leaves that
                // screen's own preview on its own, and it is skipped until a player exists.
                if (!(client.field_1755 instanceof TooltipOffsetScreen) && client.field_1724 != null) {
                    // holdingItem's result is used below without a null check, so it is expected
                    // to return a stack even when no clock is held.
                    class_1799 stack = TimeClockItem.holdingItem(client.field_1724);
                    if (stack.method_7909() instanceof TimeClockItem) {
                        List<class_2561> tooltips = new ArrayList<>();
                        // The mode line joins a fixed label key with a key that ends in the mode's
                        // name, so each mode needs its own translation entry.
                        tooltips.add(class_2561.method_43471("tooltip.timeclock.timeclock.mode").method_10852(class_2561.method_43471("tooltip.timeclock.timeclock.mode." + TimeClockItem.Mode.getMode(stack).getName())));
                        // The tickrate line is added only when the level has TimeData, so the list
                        // holds one or two lines.
                        TimeData.get(client.field_1687).ifPresent(data -> tooltips.add(class_2561.method_43471("tooltip.timeclock.tickrate").method_27693("" + data.getTickrate())));
                        // It is drawn at 0,0 with the final flag true, and any further placement
                        // is left to RenderHelper.
                        RenderHelper.drawOverlayTooltip(font, graphics, tooltips, 0, 0, true);
                    }
                }
            }
        });
    }

    public static void registerTooltipComponents() {
        TooltipComponentCallback.EVENT.register(ClientShootableItemStackTooltip::get);
    }
}
