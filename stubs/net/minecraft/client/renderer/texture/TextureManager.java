// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager: no textures are loaded; it is passed to the post chain.
package net.minecraft.client.renderer.texture;

public class TextureManager {
    public TextureManager() {
    }
}
