/*
 * Client game-bus handlers for the held-clock overlay and its offset editor. After a GUI layer
 * renders, if the overlay is enabled in config and the player holds a TimeClockItem, a mode line
 * and, when level data exists, a tickrate line are drawn as a tooltip. The overlay is suppressed
 * while TooltipOffsetScreen is open. Each client tick, a press of the overlay key opens that
 * screen seeded with the configured X and Y offsets.
 */
package io.github.jalravan.timeclock.client.neoforge.event;

import io.github.jalravan.timeclock.client.helper.RenderHelper;
import io.github.jalravan.timeclock.client.input.KeyBindings;
import io.github.jalravan.timeclock.client.screen.TooltipOffsetScreen;
import io.github.jalravan.timeclock.common.item.TimeClockItem;
import io.github.jalravan.timeclock.core.config.ClientConfig;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "timeclock", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class EventHandler {

    @SubscribeEvent
    public static void renderOverlay(RenderGuiLayerEvent.Post event) {
        ClientConfig config = TCConfig.client();

        if (config.render.overlay_tooltip) {
            Minecraft client = Minecraft.getInstance();
            Font font = Minecraft.getInstance().font;
            // The player is null before a world is joined, and TimeClockItem.holdingItem needs a
            // player to look at.
            if (!(client.screen instanceof TooltipOffsetScreen) && client.player != null) {
                ItemStack stack = TimeClockItem.holdingItem(client.player);
                // holdingItem may return a stack of another item, so the item type is checked
                // again before building lines.
                if (stack.getItem() instanceof TimeClockItem) {
                    List<Component> tooltips = new ArrayList<>();

                    // The mode line joins a fixed label with a key built from the stack's mode
                    // name, so each mode needs its own translation entry.
                    tooltips.add(Component.translatable("tooltip.timeclock.timeclock.mode").append(Component.translatable("tooltip.timeclock.timeclock.mode." + TimeClockItem.Mode.getMode(stack).getName())));

                    // The tickrate line is added only when TimeData is present for the client
                    // level; the number is appended as plain text, not translated.
                    TimeData.get(client.level).ifPresent(data -> tooltips.add(Component.translatable("tooltip.timeclock.tickrate").append(data.getTickrate()+"")));

                    RenderHelper.drawOverlayTooltip(font, event.getGuiGraphics(), tooltips, 0,0, true);
                }
            }
        }
    }

    @SubscribeEvent
    public static void clientTick(ClientTickEvent.Post event) {
        // consumeClick reports one queued press per call, so each key press opens the screen once
        // rather than every tick while held.
        if (KeyBindings.OVERLAY_TOOLTIP.consumeClick()) {
            Minecraft.getInstance().setScreen(new TooltipOffsetScreen(TCConfig.client().render.overlay_tooltip_offsetX, TCConfig.client().render.overlay_tooltip_offsetY));
        }
    }

}
