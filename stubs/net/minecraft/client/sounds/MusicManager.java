// Stand-in for Minecraft's net.minecraft.client.sounds.MusicManager: picks background music (no
// members yet; its tick comes with the client tick).
package net.minecraft.client.sounds;

public class MusicManager {
}
