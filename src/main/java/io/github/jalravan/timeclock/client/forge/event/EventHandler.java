/*
 * Client game-bus handlers for HUD, world rendering and input. After the GUI renders, a mode and
 * tickrate overlay is drawn while the player holds a TimeClockItem. After entities render, the
 * orbit block and item renderers run for every player in the level. At the end of each client
 * tick, two key bindings are polled: one opens the tooltip offset editor, the other hands a throw
 * to OrbitInputHandler.
 */
package io.github.jalravan.timeclock.client.forge.event;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.client.helper.RenderHelper;
import io.github.jalravan.timeclock.client.input.KeyBindings;
import io.github.jalravan.timeclock.client.input.OrbitInputHandler;
import io.github.jalravan.timeclock.client.renderer.OrbitBlockRenderer;
import io.github.jalravan.timeclock.client.renderer.OrbitItemRenderer;
import io.github.jalravan.timeclock.client.screen.TooltipOffsetScreen;
import io.github.jalravan.timeclock.common.item.TimeClockItem;
import io.github.jalravan.timeclock.core.config.ClientConfig;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = TimeClock.MOD_ID)
public class EventHandler {
    @SubscribeEvent
    public static void renderOverlay(final RenderGuiOverlayEvent.Post event) {
        ClientConfig config = TCConfig.client();
        // The overlay is skipped while TooltipOffsetScreen is open. It also needs a local player,
        // because holdingItem is given client.f_91074_.
        if (config.render.overlay_tooltip) {
            Minecraft client = Minecraft.m_91087_();
            Font font = Minecraft.m_91087_().f_91062_;
            if (!(client.f_91080_ instanceof TooltipOffsetScreen) && client.f_91074_ != null) {
                ItemStack stack = TimeClockItem.holdingItem(client.f_91074_);
                if (stack.m_41720_() instanceof TimeClockItem) {
                    List<Component> tooltips = new ArrayList<>();
                    tooltips.add(Component.m_237115_("tooltip.timeclock.timeclock.mode")
                            .m_7220_(Component.m_237115_("tooltip.timeclock.timeclock.mode." +
                                    TimeClockItem.Mode.getMode(stack).getName())));
                    // The tickrate line is added only when TimeData is present for the current
                    // level. Otherwise the overlay shows the mode line alone.
                    TimeData.get(client.f_91073_).ifPresent(data ->
                            tooltips.add(Component.m_237115_("tooltip.timeclock.tickrate")
                                    .m_130946_(data.getTickrate() + "")));
                    // The offsets of 0, 0 do not matter: the last argument is true, so
                    // drawOverlayTooltip replaces them with the configured offsets.
                    RenderHelper.drawOverlayTooltip(font, event.getGuiGraphics(), tooltips, 0, 0, true);
                }
            }
        }
    }

    @SubscribeEvent
    public static void renderOrbits(RenderLevelStageEvent event) {
        // The orbit renderers place each ring in world space relative to the camera, so they are called
        // once per player after the entities, with the pose stack still at the camera.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        Minecraft mc = Minecraft.m_91087_();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        for (Player player : mc.f_91073_.m_6907_()) {
            // The packed light is computed per player at the partial tick. Both renderers use it,
            // so the rings are lit like the player they belong to.
            int light = mc.m_91290_().m_114394_(player, event.getPartialTick());
            OrbitBlockRenderer.renderOrbitBlocks(event.getPoseStack(), buffers, player, light, event.getPartialTick());
            OrbitItemRenderer.renderOrbitItems(event.getPoseStack(), buffers, player, light, event.getPartialTick());
        }
    }

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // Without the END phase check, the handler would run in both phases, and the keys would be
        // polled twice per tick.
        if (event.phase == TickEvent.Phase.END) {
            Minecraft mc = Minecraft.m_91087_();
            if (KeyBindings.OVERLAY_TOOLTIP.m_90859_()) {
                // The editor opens seeded with the offsets currently in the config.
                Minecraft.m_91087_().m_91152_(new TooltipOffsetScreen(TCConfig.client().render.overlay_tooltip_offsetX, TCConfig.client().render.overlay_tooltip_offsetY));
            }

            if (KeyBindings.THROW_ORBIT_KEY.m_90859_())
                OrbitInputHandler.handleThrowOrbitKey(mc);
        }
    }
}
