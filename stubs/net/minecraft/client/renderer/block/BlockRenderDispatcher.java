// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockRenderDispatcher: draws block models. No
// models are baked: a block drawn as a model is a full cube, its six faces written as quads to the solid
// buffer; invisible blocks and blocks drawn by a block-entity renderer write nothing here.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class BlockRenderDispatcher {
    private static final RenderType SOLID = RenderType.m_173209_("solid", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256,
            RenderType.CompositeState.m_110628_().m_173292_(new RenderStateShard.ShaderStateShard("rendertype_solid")).m_110691_(true));
    /** Each face's corners (bit 1 = x, bit 2 = y, bit 4 = z at 1) and its normal. */
    private static final int[][] FACES = {{0, 4, 6, 2, -1, 0, 0}, {1, 3, 7, 5, 1, 0, 0}, {0, 1, 5, 4, 0, -1, 0},
            {2, 6, 7, 3, 0, 1, 0}, {0, 2, 3, 1, 0, 0, -1}, {4, 5, 7, 6, 0, 0, 1}};

    public BlockRenderDispatcher() {
    }

    /** renderSingleBlock(state, poseStack, buffer, packedLight, packedOverlay) */
    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (state.m_60799_() != RenderShape.MODEL) {
            return;
        }
        // Always the solid buffer here; Minecraft takes the buffer from the model's render types.
        VertexConsumer consumer = buffer.m_6299_(SOLID);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (int[] face : FACES) {
            for (int i = 0; i < 4; i++) {
                int corner = face[i];
                consumer.m_252986_(pose, corner & 1, (corner >> 1) & 1, (corner >> 2) & 1).m_6122_(255, 255, 255, 255)
                        .m_7421_(i / 2, (i == 1 || i == 2) ? 1 : 0).m_7122_(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF)
                        .m_7120_(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF).m_252939_(normal, face[4], face[5], face[6]).m_5752_();
            }
        }
    }
}
