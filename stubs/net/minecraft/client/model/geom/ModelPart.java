// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart: a baked model part with its boxes, pose and
// children. render moves the pose to the part's position and rotation and writes each box as six quads (its faces,
// in sixteenths of a block), then renders the children.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    /** x, y, z */
    public float f_104200_, f_104201_, f_104202_;
    /** xRot, yRot, zRot (radians) */
    public float f_104203_, f_104204_, f_104205_;
    /** Each box as {u, v, x, y, z, width, height, depth}. */
    private final List<float[]> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.children = Map.copyOf(children);
    }

    /** loadPose(pose) */
    public void m_171322_(PartPose pose) {
        f_104200_ = pose.x;
        f_104201_ = pose.y;
        f_104202_ = pose.z;
        f_104203_ = pose.xRot;
        f_104204_ = pose.yRot;
        f_104205_ = pose.zRot;
    }

    /** getChild(name) */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** The box corners of each face (bit 1 = max x, bit 2 = max y, bit 4 = max z), with the face's normal. */
    private static final int[][] FACES = {{0, 4, 6, 2, -1, 0, 0}, {1, 3, 7, 5, 1, 0, 0}, {0, 1, 5, 4, 0, -1, 0},
            {2, 6, 7, 3, 0, 1, 0}, {0, 2, 3, 1, 0, 0, -1}, {4, 5, 7, 6, 0, 0, 1}};
    private static final float[][] UV = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};

    /** render(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha) */
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        // This stub has no visible flag; the game skips a hidden part and its children.
        poseStack.m_85836_();
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (float[] cube : cubes) {
            for (int[] face : FACES) {
                for (int i = 0; i < 4; i++) {
                    int corner = face[i];
                    float x = (cube[2] + ((corner & 1) != 0 ? cube[5] : 0)) / 16.0F;
                    float y = (cube[3] + ((corner & 2) != 0 ? cube[6] : 0)) / 16.0F;
                    float z = (cube[4] + ((corner & 4) != 0 ? cube[7] : 0)) / 16.0F;
                    // Every face spans the whole texture here; the game maps it from the box's
                    // texture offset.
                    consumer.m_252986_(pose, x, y, z).m_85950_(red, green, blue, alpha).m_7421_(UV[i][0], UV[i][1])
                            .m_7122_(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF).m_7120_(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF)
                            .m_252939_(normal, face[4], face[5], face[6]).m_5752_();
                }
            }
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }
}
