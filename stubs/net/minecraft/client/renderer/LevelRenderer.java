// Stand-in for Minecraft's net.minecraft.client.renderer.LevelRenderer: the world renderer; it keeps the client, its level and the buffers.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public class LevelRenderer {
    /** minecraft */
    private final Minecraft f_109461_;
    /** renderBuffers */
    private final RenderBuffers f_109464_;
    /** level */
    private ClientLevel f_109465_;

    public LevelRenderer(Minecraft minecraft, RenderBuffers renderBuffers) {
        this.f_109461_ = minecraft;
        this.f_109464_ = renderBuffers;
    }

    /** setLevel(level) */
    public void m_109701_(ClientLevel level) {
        this.f_109465_ = level;
    }
}
