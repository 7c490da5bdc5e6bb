/*
 * Client-to-server packet that stores a CompoundTag under the key BoxData in the tag of the
 * player's m_21205_ stack. This happens on the server only, and only when that stack is a
 * TimeBoxArrowItem.
 */
package io.github.jalravan.timeclock.core.networking.packets;

import io.github.jalravan.timeclock.common.item.TimeBoxArrowItem;
import io.github.jalravan.timeclock.core.networking.Packet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class UpdateBoxDataC2SPacket extends Packet.ServerPacket {
	private final CompoundTag data;

	public UpdateBoxDataC2SPacket(ResourceLocation id, CompoundTag data) {
		super(id);
		this.data = data;
	}

	public UpdateBoxDataC2SPacket(FriendlyByteBuf buf) {
		this.data = buf.m_130260_();
	}

	@Override
	public void encode(FriendlyByteBuf buf) {
		buf.m_130079_(data);
	}

	@Override
	public void handle(Player player) {
		if (player instanceof ServerPlayer) {
			ItemStack stack = player.m_21205_();
			if (stack.m_41720_() instanceof TimeBoxArrowItem){
				// Stacks of any other item are left untouched; for a TimeBoxArrowItem, data is
				// stored exactly as received from the client.
				stack.m_41784_().m_128365_("BoxData", data);
			}
		}
	}
}
