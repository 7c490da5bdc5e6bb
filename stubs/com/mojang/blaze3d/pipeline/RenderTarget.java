// Stand-in for Minecraft's com.mojang.blaze3d.pipeline.RenderTarget: a framebuffer. Nothing is drawn; it
// keeps whether it is the target being written to.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    private static RenderTarget boundForWrite;

    public RenderTarget() {
    }

    /** bindWrite(setViewport): later drawing goes to this target. */
    public void m_83947_(boolean setViewport) {
        boundForWrite = this;
    }

    /** Stand-in only: whether this target is the one being written to. */
    public boolean isBoundForWrite() {
        return boundForWrite == this;
    }
}
