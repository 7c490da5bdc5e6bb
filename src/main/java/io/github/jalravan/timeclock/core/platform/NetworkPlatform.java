/*
 * Registers each mod packet and sends packets in either direction by forwarding to the Forge
 * NetworkPlatformImpl. registerServerPackets wires four client-to-server packets and
 * registerClientPackets two server-to-client ones. Each registration passes an id from ModPackets,
 * the packet class, encode as encoder, the buffer constructor as decoder and handle as handler.
 */
package io.github.jalravan.timeclock.core.platform;

import dev.architectury.injectables.annotations.ExpectPlatform;

import io.github.jalravan.timeclock.core.networking.ModPackets;
import io.github.jalravan.timeclock.core.networking.Packet;
import io.github.jalravan.timeclock.core.networking.packets.ModeChangeC2SPacket;
import io.github.jalravan.timeclock.core.networking.packets.ModeMenuChangeC2SPacket;
import io.github.jalravan.timeclock.core.networking.packets.ShaderSetupS2CPacket;
import io.github.jalravan.timeclock.core.networking.packets.SoundManagerS2CPacket;
import io.github.jalravan.timeclock.core.networking.packets.ThrowOrbitC2SPacket;
import io.github.jalravan.timeclock.core.networking.packets.UpdateBoxDataC2SPacket;
import io.github.jalravan.timeclock.core.platform.forge.NetworkPlatformImpl;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class NetworkPlatform {
	/**
	 * Each packet type is paired with its own id here. The buffer constructor passed as decoder
	 * must read fields in exactly the order encode writes them.
	 */
	public static void registerServerPackets(){
		registerServerPacket(ModPackets.MODE_CHANGE, ModeChangeC2SPacket.class, ModeChangeC2SPacket::encode, ModeChangeC2SPacket::new, ModeChangeC2SPacket::handle);
		registerServerPacket(ModPackets.UPDATE_MODE, ModeMenuChangeC2SPacket.class, ModeMenuChangeC2SPacket::encode, ModeMenuChangeC2SPacket::new, ModeMenuChangeC2SPacket::handle);
		registerServerPacket(ModPackets.UPDATE_DATA, UpdateBoxDataC2SPacket.class, UpdateBoxDataC2SPacket::encode, UpdateBoxDataC2SPacket::new, UpdateBoxDataC2SPacket::handle);
		registerServerPacket(ModPackets.THROW_ORBIT, ThrowOrbitC2SPacket.class, ThrowOrbitC2SPacket::encode, ThrowOrbitC2SPacket::new, ThrowOrbitC2SPacket::handle);
	}
	/**
	 * Client packets are registered in the same shape as server ones. The handler still receives a
	 * Player argument, but both packets here ignore it and read client state instead.
	 */
	public static void registerClientPackets(){
		registerClientPacket(ModPackets.SOUND_MANAGER, SoundManagerS2CPacket.class, SoundManagerS2CPacket::encode, SoundManagerS2CPacket::new, SoundManagerS2CPacket::handle);
		registerClientPacket(ModPackets.SHADER_SETUP, ShaderSetupS2CPacket.class, ShaderSetupS2CPacket::encode, ShaderSetupS2CPacket::new, ShaderSetupS2CPacket::handle);
	}

	/**
	 * Bound to Packet.ServerPacket, so only client-to-server packet types fit. Each handler
	 * registered here checks that the Player it is given is a ServerPlayer before acting.
	 */
	@ExpectPlatform
	public static <T extends Packet.ServerPacket> void registerServerPacket(ResourceLocation id,
																			Class<T> packetClass,
																			BiConsumer<T, FriendlyByteBuf> encoder,
																			Function<FriendlyByteBuf, T> decoder,
																			BiConsumer<T, Player> handler) {
		NetworkPlatformImpl.registerServerPacket(id, packetClass, encoder, decoder, handler);
	}

	/**
	 * Bound to Packet.ClientPacket for server-to-client types; otherwise it has the same contract
	 * as registerServerPacket.
	 */
	@ExpectPlatform
	public static <T extends Packet.ClientPacket> void registerClientPacket(ResourceLocation id,
																			Class<T> packetClass,
																			BiConsumer<T, FriendlyByteBuf> encoder,
																			Function<FriendlyByteBuf,T> decoder,
																			BiConsumer<T, Player> handler) {
		NetworkPlatformImpl.registerClientPacket(id, packetClass, encoder, decoder, handler);
	}

	/**
	 * Client-only, so call it from client code to send a ServerPacket.
	 */
	@OnlyIn(Dist.CLIENT)
	@ExpectPlatform
	public static void sendToServer(Packet.ServerPacket packet) {
		NetworkPlatformImpl.sendToServer(packet);
	}

	/**
	 * Targets the one given player rather than all players.
	 */
	@ExpectPlatform
	public static void sendToClient(ServerPlayer player, Packet.ClientPacket packet) {
		NetworkPlatformImpl.sendToClient(player, packet);
	}
}
