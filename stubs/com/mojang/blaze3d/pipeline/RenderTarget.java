// Stand-in for Minecraft's com.mojang.blaze3d.pipeline.RenderTarget: a framebuffer; nothing is drawn, so it holds no state.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public RenderTarget() {
    }
}
