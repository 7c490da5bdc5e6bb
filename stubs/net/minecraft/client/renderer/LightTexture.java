// Stand-in for Minecraft's net.minecraft.client.renderer.LightTexture: the light map; no texture, nothing to keep yet.
package net.minecraft.client.renderer;

public class LightTexture {
    public LightTexture() {
    }
}
