/*
 * Holds NeoForge listeners under the timeclock mod id that sync time data to joining players,
 * register commands and block entity actions. Each interaction listener passes the acting entity
 * and its level to InteractHelper.modifyInteract. It cancels the action only when that call
 * returns FAIL, and any other result leaves the event untouched.
 */
package io.github.jalravan.timeclock.core.neoforge.event;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.InteractHelper;
import io.github.jalravan.timeclock.core.networking.payloads.ShaderSetupS2CPayload;
import io.github.jalravan.timeclock.core.platform.NetworkPlatform;
import io.github.jalravan.timeclock.core.platform.RegisterPlatform;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "timeclock")
public class EventHandler {

    @SubscribeEvent
    public static void onPlayerJoinWorld(EntityJoinLevelEvent event) {
        Level level = event.getEntity().level();
        // The join event fires for every entity on both sides, so only server-side players go on
        // to receive the time data and shader setup.
        if (!level.isClientSide() && event.getEntity() instanceof ServerPlayer player) {
            TimeData.get(level).ifPresent(data -> {
                data.syncToClient(player, level);

                // If time is already paused and this data holds no shader handler, the joining
                // client is told to set up the desaturate post shader.
                if (data.isTimePaused() && data.getShaderHandler() == null) {
                    NetworkPlatform.sendToClient(player, new ShaderSetupS2CPayload("shaders/post/desaturate.json"));
                }
            });
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Each registrar that RegisterPlatform passes to this callback is given this event's
        // dispatcher to add its commands to.
        RegisterPlatform.registerCommands(registrar -> registrar.accept(event.getDispatcher()));
    }

    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        if (InteractHelper.modifyInteract(event.getEntity(), event.getEntity().level()) == InteractionResult.FAIL) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (InteractHelper.modifyInteract(event.getEntity(), event.getLevel()) == InteractionResult.FAIL) {
            // Denying both item and block use as well as cancelling keeps the left click from
            // acting through either path.
            event.setUseItem(TriState.FALSE);
            event.setUseBlock(TriState.FALSE);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (InteractHelper.modifyInteract(event.getEntity(), event.getLevel()) == InteractionResult.FAIL) {
            // Once cancelled, the interaction reports FAIL instead of a default result; block and
            // item use are denied too.
            event.setCancellationResult(InteractionResult.FAIL);
            event.setUseBlock(TriState.FALSE);
            event.setUseItem(TriState.FALSE);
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
        // The entity here can be any living entity, not only a player.
        if (InteractHelper.modifyInteract(event.getEntity(), event.getEntity().level()) == InteractionResult.FAIL) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (InteractHelper.modifyInteract(event.getEntity(), event.getLevel()) == InteractionResult.FAIL) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }
}
