/*
 * Ticks the client's ClientDanmakuCache for the current level while that level is paused, driven
 * by PausedLevelTickEvent.
 */
package io.github.jalravan.timeclock.core.forge.compat.youkaihomecoming.event;

import dev.xkmc.fastprojectileapi.render.virtual.ClientDanmakuCache;

import io.github.jalravan.timeclock.core.forge.event.PausedLevelTickEvent;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public class YoukaiClientEventHandler {

    @SubscribeEvent
    public static void clientTick(PausedLevelTickEvent event) {
        var level = Minecraft.m_91087_().f_91073_;
        // START-phase events and events for any other level are ignored, so the cache is only
        // ticked from END-phase events of the matching level.
        if (level != event.level || event.phase == TickEvent.Phase.START) return;
        ClientDanmakuCache.get(level).tick();
    }
}
