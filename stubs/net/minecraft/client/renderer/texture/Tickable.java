// Stand-in for Minecraft's net.minecraft.client.renderer.texture.Tickable: a texture that changes each tick
// (an animated atlas).
package net.minecraft.client.renderer.texture;

public interface Tickable {
    /** tick() */
    void m_7673_();
}
