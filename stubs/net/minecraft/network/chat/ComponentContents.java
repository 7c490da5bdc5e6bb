// Stand-in for Minecraft's net.minecraft.network.chat.ComponentContents: what a component holds itself
// (literal text, a translation key with its arguments, a key binding name, or nothing), compared by value.
package net.minecraft.network.chat;

public interface ComponentContents {
}
