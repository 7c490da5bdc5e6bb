// Stand-in for Minecraft's net.minecraft.client.tutorial.Tutorial: the new-player hints (no members yet;
// its tick comes with the client tick).
package net.minecraft.client.tutorial;

public class Tutorial {
}
