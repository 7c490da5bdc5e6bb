/*
 * Server-to-client packet carrying one boolean, timePause, which picks which of two calls the
 * client makes on the object returned by m_91106_.
 */
package io.github.jalravan.timeclock.core.networking.packets;

import io.github.jalravan.timeclock.core.networking.Packet;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class SoundManagerS2CPacket extends Packet.ClientPacket{
	private final boolean timePause;

	public SoundManagerS2CPacket(ResourceLocation id, boolean timePause) {
		super(id);
		this.timePause = timePause;
	}

	public SoundManagerS2CPacket(FriendlyByteBuf buf) {
		this.timePause = buf.readBoolean();
	}

	@Override
	public void encode(FriendlyByteBuf buf) {
		buf.writeBoolean(timePause);
	}

	@Override
	public void handle(Player player) {
		// true runs m_120407_ and false runs m_120391_. handle ignores its player argument and
		// needs no level.
		if (timePause) {
			Minecraft.m_91087_().m_91106_().m_120407_();
		}else{
			Minecraft.m_91087_().m_91106_().m_120391_();
		}
	}
}
