/*
 * Common Fabric entry point: it runs shared init, wires command registration, handles player joins
 * and routes player interaction events through InteractHelper.modifyInteract. On join, if the
 * player's level has time paused and no shader handler, the client is sent a desaturate
 * post-shader setup, so a player entering a frozen level gets the same effect. The attack, use and
 * break callbacks share one helper that decides whether each interaction goes ahead.
 */
package io.github.jalravan.timeclock.core.fabric;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.InteractHelper;
import io.github.jalravan.timeclock.core.networking.payloads.ShaderSetupS2CPayload;
import io.github.jalravan.timeclock.core.platform.NetworkPlatform;
import io.github.jalravan.timeclock.core.platform.RegisterPlatform;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1269;
import net.minecraft.class_3222;

public class TimeClockFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        TimeClock.init();
        CommandRegistrationCallback.EVENT.register((dispatcher, registry, selection) -> {
            // The registrar is handed the dispatcher, which lets platform-neutral code add
            // commands without touching Fabric types.
            RegisterPlatform.registerCommands(registrar -> registrar.accept(dispatcher));
        });
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            if (player.method_37908() != null) {
                TimeData.get(player.method_37908()).ifPresent(data -> {
                    // The shader is sent only when a handler is not already set, which avoids a
                    // second setup.
                    if (data.isTimePaused() && data.getShaderHandler() == null) {
                        NetworkPlatform.sendToClient(player, new ShaderSetupS2CPayload("shaders/post/desaturate.json"));
                    }
                });
            }
        });

        // Each block and entity callback drops its extra arguments and passes only player and
        // world, so the helper's decision does not depend on the target.
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> InteractHelper.modifyInteract(player, world));
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> InteractHelper.modifyInteract(player, world));
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> InteractHelper.modifyInteract(player, world));
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> InteractHelper.modifyInteract(player, world));
        // UseItemCallback's parameters already match the helper's signature, so a method reference
        // is enough here.
        UseItemCallback.EVENT.register(InteractHelper::modifyInteract);
        // The before-break event needs a boolean: the break goes ahead unless the helper returns
        // class_1269.field_5814.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> InteractHelper.modifyInteract(player, world) != class_1269.field_5814);
    }
}
