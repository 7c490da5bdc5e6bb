// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ArrowRenderer: the renderer base for arrows. An
// arrow is drawn turned to its flight direction (yaw and pitch between the last two ticks) as its textured
// planes: the nock square at the back, then the shaft plane turned a quarter round four times, each written as a
// quad to the buffer of the renderer's texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.projectile.AbstractArrow;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public abstract class ArrowRenderer<T extends AbstractArrow> extends EntityRenderer<T> {
    public ArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()) - 90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_())));
        // No shake after a hit and no 45-degree roll; Minecraft's arrow gets both before this
        // scale.
        poseStack.m_85841_(0.05625F, 0.05625F, 0.05625F);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110473_(this.m_5478_(entity)));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        // the nock: a 5x5 square facing back along the shaft
        float[][] nock = {{-7, -2, -2}, {-7, -2, 2}, {-7, 2, 2}, {-7, 2, -2}};
        // Only the back face; Minecraft also draws the nock facing forward.
        for (float[] v : nock) {
            vertex(pose, normal, consumer, v[0], v[1], v[2], packedLight, -1, 0, 0);
        }
        // the shaft: a 16x4 plane, drawn four times turned by a quarter each
        for (int plane = 0; plane < 4; plane++) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
            pose = poseStack.m_85850_().m_252922_();
            normal = poseStack.m_85850_().m_252943_();
            float[][] shaft = {{-8, -2, 0}, {8, -2, 0}, {8, 2, 0}, {-8, 2, 0}};
            for (float[] v : shaft) {
                vertex(pose, normal, consumer, v[0], v[1], v[2], packedLight, 0, 1, 0);
            }
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    private static void vertex(Matrix4f pose, Matrix3f normal, VertexConsumer consumer, float x, float y, float z, int light,
                               int nx, int ny, int nz) {
        consumer.m_252986_(pose, x, y, z).m_6122_(255, 255, 255, 255).m_7421_((x + 8.0F) / 32.0F, (y + 2.0F) / 32.0F)
                .m_7122_(0, 10).m_7120_(light & 0xFFFF, light >> 16 & 0xFFFF).m_252939_(normal, nx, ny, nz).m_5752_();
    }
}
