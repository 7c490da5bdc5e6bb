// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockRenderDispatcher: draws block models; nothing is drawn here.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public BlockRenderDispatcher() {
    }

    /** renderSingleBlock(state, poseStack, buffer, packedLight, packedOverlay) */
    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
    }
}
