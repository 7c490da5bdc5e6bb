/*
 * Loads a post-processing chain from a mod resource location when constructed, and an IOException
 * escapes the constructor if loading fails. Rendering first hands every pass of the chain to the
 * subclass's setUniform, then runs the chain with the tick delta. The active flag is public state
 * for callers; DesaturateShader clears it.
 */
package io.github.jalravan.timeclock.client.shader;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.mixin.client.access.PostChainAccessor;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;

public abstract class ShaderBase {
    public final Minecraft client;
    private final ResourceLocation shaderLocation;
    public final PostChain shader;
    public boolean active;

    public ShaderBase(String shaderLocation, Minecraft client) throws IOException {
        this.client = client;
        this.shaderLocation = TimeClock.id(shaderLocation);
        this.shader = new PostChain(client.m_91097_(), client.m_91098_(), client.m_91385_(), this.shaderLocation);
        this.shader.m_110025_(client.m_91268_().m_85441_(), client.m_91268_().m_85442_());
    }

    public PostChain getShader() {
        return this.shader;
    }

    public ResourceLocation getShaderLocation() {
        return this.shaderLocation;
    }

    public void render(float tickDelta, boolean render) {
        ((PostChainAccessor) this.shader).getPasses().forEach(pass -> this.setUniform(pass, tickDelta, render));
        shader.m_110023_(tickDelta);
    }

    public abstract void setUniform(PostPass pass, float tickDelta, boolean render);
}
