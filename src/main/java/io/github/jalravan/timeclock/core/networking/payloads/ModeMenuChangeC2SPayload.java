/*
 * Sends a whole CompoundTag from client to server and applies it to the time clock item in the
 * player's main hand. The codec carries only that tag. handle passes the tag to Mode.readModeData
 * only for a ServerPlayer whose main-hand stack is a TimeClockItem, and ignores the packet
 * otherwise.
 */
package io.github.jalravan.timeclock.core.networking.payloads;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.common.item.TimeClockItem;
import io.github.jalravan.timeclock.core.networking.ServerPayload;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ModeMenuChangeC2SPayload extends ServerPayload {
    public static final ResourceLocation ID = TimeClock.id("update_mode");
    public static final StreamCodec<RegistryFriendlyByteBuf, ModeMenuChangeC2SPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.COMPOUND_TAG,
            p -> p.data,
            ModeMenuChangeC2SPayload::new
    );

    private final CompoundTag data;

    public ModeMenuChangeC2SPayload(CompoundTag data) {
        this.data = data;
    }

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @Override
    public void handle(Player player) {
        if (player instanceof ServerPlayer) {
            // This packet checks only the main hand, unlike the mode-cycle packet, which goes
            // through TimeClockItem.holdingItem, so a clock held only in the off hand is not
            // updated here.
            ItemStack stack = player.getMainHandItem();
            if (stack.getItem() instanceof TimeClockItem)
                TimeClockItem.Mode.readModeData(stack, data);
        }
    }
}
