/*
 * Forge-bus listeners, registered statically for mod id timeclock. When a ServerPlayer joins, it
 * gets the level's TimeData synced to it. If time is paused and no shader handler exists, it also
 * gets a packet naming the desaturate post shader. Each level gets a TimeDataProvider capability
 * unless one is already attached, and Forge's command dispatcher is handed to the RegisterPlatform
 * registrars. Attack, click, item-use and entity-interact events all go through
 * InteractHelper.modifyInteract, and a FAIL result cancels the event.
 */
package io.github.jalravan.timeclock.core.forge.event;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.data.forge.TimeDataProvider;
import io.github.jalravan.timeclock.core.forge.TimeClockForge;
import io.github.jalravan.timeclock.core.helper.InteractHelper;
import io.github.jalravan.timeclock.core.networking.ModPackets;
import io.github.jalravan.timeclock.core.networking.packets.ShaderSetupS2CPacket;
import io.github.jalravan.timeclock.core.platform.NetworkPlatform;
import io.github.jalravan.timeclock.core.platform.RegisterPlatform;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "timeclock")
public class EventHandler {

    @SubscribeEvent
    public static void onPlayerJoinWorld(EntityJoinLevelEvent event) {
        Level level = event.getEntity().m_9236_();
        // Runs only when m_5776_ is false and the joining entity is a ServerPlayer, because
        // syncToClient and sendToClient both take that player.
        if (!level.m_5776_() && event.getEntity() instanceof ServerPlayer player) {
            TimeData.get(level).ifPresent(data -> {
                data.syncToClient(player, level);
                // The shader packet goes out only while time is paused, and the null check skips
                // it when this TimeData already holds a shader handler.
                if (data.isTimePaused() && data.getShaderHandler() == null) {
                    NetworkPlatform.sendToClient(player, new ShaderSetupS2CPacket(ModPackets.SHADER_SETUP, "shaders/post/desaturate.json"));
                }
            });
        }
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Level> event) {
        Level level = event.getObject();
        // The presence check stops a second TimeDataProvider from being attached when the level
        // already carries the capability.
        if (!level.getCapability(TimeDataProvider.TIME_CAPABILITY).isPresent()) {
            event.addCapability(TimeClockForge.TIME_CAPABILITY, new TimeDataProvider(level));
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Every registrar that RegisterPlatform supplies receives Forge's command dispatcher.
        RegisterPlatform.registerCommands(registrar -> registrar.accept(event.getDispatcher()));
    }

    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        // Attack and use-item-start events have no cancellation result, so only setCanceled is
        // called on a FAIL.
        if (InteractHelper.modifyInteract(event.getEntity(), event.getEntity().m_9236_()) == InteractionResult.FAIL)
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (InteractHelper.modifyInteract(event.getEntity(), event.getLevel()) == InteractionResult.FAIL) {
            // FAIL is set as the cancellation result before cancelling, so the cancelled
            // interaction reports failure instead of the event's default result.
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (InteractHelper.modifyInteract(event.getEntity(), event.getLevel()) == InteractionResult.FAIL) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (InteractHelper.modifyInteract(event.getEntity(), event.getLevel()) == InteractionResult.FAIL) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onStartUseItem(LivingEntityUseItemEvent.Start event) {
        if (InteractHelper.modifyInteract(event.getEntity(), event.getEntity().m_9236_()) == InteractionResult.FAIL)
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (InteractHelper.modifyInteract(event.getEntity(), event.getLevel()) == InteractionResult.FAIL) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }

}
