// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager: no textures are loaded; it
// is passed to the post chain, and it ticks the animated (tickable) textures registered with it.
package net.minecraft.client.renderer.texture;

import java.util.ArrayList;
import java.util.List;

public class TextureManager implements Tickable {
    /** tickableTextures */
    private final List<Tickable> tickableTextures = new ArrayList<>();

    public TextureManager() {
    }

    /** Stand-in host: an animated texture to tick (the game adds each tickable texture it registers). */
    public void addTickable(Tickable texture) {
        tickableTextures.add(texture);
    }

    /** tick(): every animated texture advances. */
    @Override
    public void m_7673_() {
        for (Tickable texture : tickableTextures) {
            texture.m_7673_();
        }
    }
}
