// Stand-in for Minecraft's net.minecraft.client.renderer.RenderBuffers: the client's shared buffer sources.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public RenderBuffers() {
    }

    /** bufferSource() */
    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }
}
