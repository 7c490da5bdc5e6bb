/*
 * Carries one boolean from client to server and, on the server, steps the mode stored on a held
 * time clock item forward or backward. The codec writes and reads only that flag. handle acts only
 * for a ServerPlayer, takes the stack from TimeClockItem.holdingItem, and calls Mode.cycleMode
 * with the flag.
 */
package io.github.jalravan.timeclock.core.networking.payloads;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.common.item.TimeClockItem;
import io.github.jalravan.timeclock.core.networking.ServerPayload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ModeChangeC2SPayload extends ServerPayload {
    public static final ResourceLocation ID = TimeClock.id("mode_change");
    public static final StreamCodec<RegistryFriendlyByteBuf, ModeChangeC2SPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            p -> p.forward,
            ModeChangeC2SPayload::new
    );

    private final boolean forward;

    public ModeChangeC2SPayload(boolean forward) {
        this.forward = forward;
    }

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @Override
    public void handle(Player player) {
        if (player instanceof ServerPlayer) {
            ItemStack stack = TimeClockItem.holdingItem(player);
            // A stack that is not a TimeClockItem makes the packet a no-op, so no other item's
            // data is touched.
            if (stack.getItem() instanceof TimeClockItem)
                TimeClockItem.Mode.cycleMode(stack, forward);
        }
    }
}
