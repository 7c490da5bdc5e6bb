// Stand-in for Minecraft's net.minecraft.network.protocol.Packet: a game packet handled by a listener of type T.
package net.minecraft.network.protocol;

/**
 * No methods here; Minecraft's Packet declares handle.
 */
public interface Packet<T> {
}
