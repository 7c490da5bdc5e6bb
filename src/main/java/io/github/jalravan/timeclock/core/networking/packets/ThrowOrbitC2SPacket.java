/*
 * Client-to-server packet asking the server to throw an orbit. It carries a spawn position and a
 * yaw, and handle passes both to OrbitHandler.handleThrowPacket when the player is a ServerPlayer.
 */
package io.github.jalravan.timeclock.core.networking.packets;

import io.github.jalravan.timeclock.core.handler.OrbitHandler;
import io.github.jalravan.timeclock.core.networking.Packet;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ThrowOrbitC2SPacket extends Packet.ServerPacket {
	private final Vec3 spawnPos;
	private final float rotationYaw;

	public ThrowOrbitC2SPacket(ResourceLocation id, Vec3 spawnPos, float rotationYaw) {
		super(id);
		this.spawnPos = spawnPos;
		this.rotationYaw = rotationYaw;
	}

	public ThrowOrbitC2SPacket(FriendlyByteBuf buf) {
		// Java evaluates arguments left to right, so the three doubles fill the position in the
		// order encode writes them, followed by the float. That makes 3 × 8 + 4 = 28 bytes, and
		// the reads must stay in step with encode.
		this.spawnPos = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
		this.rotationYaw = buf.readFloat();
	}

	@Override
	public void encode(FriendlyByteBuf buf) {
		buf.writeDouble(spawnPos.f_82479_);
		buf.writeDouble(spawnPos.f_82480_);
		buf.writeDouble(spawnPos.f_82481_);
		buf.writeFloat(rotationYaw);
	}

	@Override
	public void handle(Player player) {
		if (player instanceof  ServerPlayer serverPlayer) {
			OrbitHandler.handleThrowPacket(serverPlayer, spawnPos, rotationYaw);
		}
	}
}
