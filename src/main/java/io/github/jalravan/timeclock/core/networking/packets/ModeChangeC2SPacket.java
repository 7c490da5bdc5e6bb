/*
 * Client-to-server request to step the mode of a held TimeClockItem one way or the other. The
 * client builds it with a direction, encode and the buffer constructor carry that direction as one
 * boolean, and handle applies it on the server.
 */
package io.github.jalravan.timeclock.core.networking.packets;

import io.github.jalravan.timeclock.common.item.TimeClockItem;
import io.github.jalravan.timeclock.core.networking.Packet;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ModeChangeC2SPacket extends Packet.ServerPacket {
	private final boolean forward;

	public ModeChangeC2SPacket(ResourceLocation id, boolean forward) {
		super(id);
		this.forward = forward;
	}

	public ModeChangeC2SPacket(FriendlyByteBuf buf) {
		this.forward = buf.readBoolean();
	}

	@Override
	public void encode(FriendlyByteBuf buf) {
		buf.writeBoolean(forward);
	}

	@Override
	public void handle(Player player) {
		// Acts only for a ServerPlayer, and only when the stack from holdingItem is a
		// TimeClockItem; otherwise the packet changes nothing.
		if (player instanceof ServerPlayer) {
			ItemStack stack = TimeClockItem.holdingItem(player);
			if (stack.m_41720_() instanceof TimeClockItem){
				TimeClockItem.Mode.cycleMode(stack, forward);
			}
		}
	}
}
