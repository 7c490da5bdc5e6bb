// Stand-in for Minecraft's net.minecraft.client.renderer.PostChain: a post-processing chain of passes; nothing is drawn, it keeps its passes, size and last frame time.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class PostChain {
    private final RenderTarget screenTarget;
    private final ResourceLocation location;
    /** passes */
    private final List<PostPass> f_110009_ = new ArrayList<>();
    private int screenWidth;
    private int screenHeight;
    private float lastTime;

    public PostChain(TextureManager textureManager, ResourceManager resourceManager, RenderTarget screenTarget, ResourceLocation location) throws IOException {
        this.screenTarget = screenTarget;
        this.location = location;
    }

    /** resize(width, height) */
    public void m_110025_(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    /** process(partialTick) */
    public void m_110023_(float partialTick) {
        this.lastTime = partialTick;
    }
}
