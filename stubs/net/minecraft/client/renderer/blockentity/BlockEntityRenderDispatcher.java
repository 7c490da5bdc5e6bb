// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher: only passed to item renderers here, so it holds nothing.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
    public BlockEntityRenderDispatcher() {
    }
}
