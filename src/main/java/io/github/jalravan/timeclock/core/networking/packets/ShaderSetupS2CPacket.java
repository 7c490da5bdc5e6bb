/*
 * Server-to-client packet whose only payload is a shader location string, written and read with
 * the matching buffer string calls. On receipt the client builds a DesaturateShader from that
 * location and stores it, wrapped in a ShaderHandler, in the current level's time data.
 */
package io.github.jalravan.timeclock.core.networking.packets;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.client.shader.DesaturateShader;
import io.github.jalravan.timeclock.client.shader.ShaderHandler;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.networking.Packet;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ShaderSetupS2CPacket extends Packet.ClientPacket {
	private final String shaderLocation;

	public ShaderSetupS2CPacket(ResourceLocation id, String shaderLocation) {
		super(id);
		this.shaderLocation = shaderLocation;
	}

	public ShaderSetupS2CPacket(FriendlyByteBuf buf) {
		this.shaderLocation = buf.m_130277_();
	}

	@Override
	public void encode(FriendlyByteBuf buf) {
		buf.m_130070_(shaderLocation);
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void handle(Player player) {
		Minecraft client = Minecraft.m_91087_();
		Level level = client.f_91073_;
		if (level != null) {
			TimeData.get(level).ifPresent(data -> {
				DesaturateShader shader = null;
				try {
					// A shader is created only when no handler is set yet, so repeat packets leave
					// the existing handler in place; the size passed on the next line comes from
					// the client window.
					if (data.getShaderHandler() == null) {
						shader = new DesaturateShader(shaderLocation, Minecraft.m_91087_(),
							1, 0.2F, 2);
						shader.getShader().m_110025_(client.m_91268_().m_85441_(), client.m_91268_().m_85442_());
						shader.active = true;
					}
					// shader is non-null only if it was built just above, so this re-check
					// attaches it without replacing a handler that is already present.
					if (shader != null && data.getShaderHandler() == null) {
						data.setShaderHandler(new ShaderHandler(shader));
					}
				} catch (IOException e) {
					TimeClock.LOGGER.warn("Failed to load shader: {}", shaderLocation);
					throw new RuntimeException(e);
				}
			});
		}
	}
}
