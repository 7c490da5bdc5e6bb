// Stand-in for Minecraft's com.mojang.blaze3d.pipeline.RenderTarget: a framebuffer. Nothing is drawn.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public RenderTarget() {
    }

    /** bindWrite(setViewport): later drawing goes to this target. */
    public void m_83947_(boolean setViewport) {
    }
}
