/*
 * Carries a copy of time data from server to client. The server-side constructor turns a
 * TimeDataImpl into a CompoundTag. encode writes that tag to the buffer, and the buffer
 * constructor reads it back into the same field. handle then loads it into the time data of the
 * client's current level.
 */
package io.github.jalravan.timeclock.core.networking.forge;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.data.forge.TimeDataImpl;
import io.github.jalravan.timeclock.core.networking.Packet;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class SyncTimeDataS2CPacket extends Packet.ClientPacket {
	private final CompoundTag tag;

	public SyncTimeDataS2CPacket(TimeDataImpl cap) {
		this.tag = cap.writeToTag();
	}

	public SyncTimeDataS2CPacket(FriendlyByteBuf buf) {
		this.tag = buf.m_130260_();
	}

	@Override
	public void encode(FriendlyByteBuf buffer) {
		buffer.m_130079_(tag);
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void handle(Player player) {
		Level level = Minecraft.m_91087_().f_91073_;
		// If the client has no level, the tag is dropped silently; it is also dropped when
		// TimeData.get yields nothing for that level.
		if (level != null) {
			TimeData.get(level).ifPresent((cap) -> cap.readFromTag(tag));
		}
	}
}
