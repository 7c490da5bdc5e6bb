/*
 * Sends a CompoundTag from client to server and stores it under the BoxData key of the custom data
 * component on a time box arrow in the player's main hand. Handling runs only for a ServerPlayer
 * whose main-hand item is a TimeBoxArrowItem. Any other case drops the packet without effect.
 */
package io.github.jalravan.timeclock.core.networking.payloads;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.common.item.TimeBoxArrowItem;
import io.github.jalravan.timeclock.core.networking.ServerPayload;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class UpdateBoxDataC2SPayload extends ServerPayload {
    public static final ResourceLocation ID = TimeClock.id("update_data");
    public static final StreamCodec<RegistryFriendlyByteBuf, UpdateBoxDataC2SPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.COMPOUND_TAG,
            p -> p.data,
            UpdateBoxDataC2SPayload::new
    );

    private final CompoundTag data;

    public UpdateBoxDataC2SPayload(CompoundTag data) {
        this.data = data;
    }

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @Override
    public void handle(Player player) {
        if (player instanceof ServerPlayer) {
            ItemStack stack = player.getMainHandItem();
            if (stack.getItem() instanceof TimeBoxArrowItem) {
                // CustomData.update applies the lambda to the stack's custom data tag and stores
                // the result. Keys other than BoxData are kept, while BoxData is replaced
                // wholesale by the received tag.
                CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.put("BoxData", data));
            }
        }
    }
}
