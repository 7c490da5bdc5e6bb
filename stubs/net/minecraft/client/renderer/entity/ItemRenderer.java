// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer: draws item models; nothing is drawn here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ItemRenderer {
    /** No models are baked: every stack gets this one plain model. */
    private static final BakedModel PLAIN_MODEL = new BakedModel() {
    };

    /** blockEntityRenderer */
    private final BlockEntityWithoutLevelRenderer f_174223_;

    public ItemRenderer(BlockEntityWithoutLevelRenderer blockEntityRenderer) {
        this.f_174223_ = blockEntityRenderer;
    }

    /** render(stack, displayContext, leftHand, poseStack, buffer, packedLight, packedOverlay, model) */
    public void m_115143_(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
                          MultiBufferSource buffer, int packedLight, int packedOverlay, BakedModel model) {
    }

    /** getModel(stack, level, entity, seed) */
    public BakedModel m_174264_(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
        return PLAIN_MODEL;
    }

    /** renderStatic(stack, displayContext, packedLight, packedOverlay, poseStack, buffer, level, seed) */
    public void m_269128_(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
                          PoseStack poseStack, MultiBufferSource buffer, @Nullable Level level, int seed) {
        m_269491_(null, stack, displayContext, false, poseStack, buffer, level, packedLight, packedOverlay, seed);
    }

    /** renderStatic(entity, stack, displayContext, leftHand, poseStack, buffer, level, packedLight, packedOverlay, seed) */
    public void m_269491_(@Nullable LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand,
                          PoseStack poseStack, MultiBufferSource buffer, @Nullable Level level, int packedLight, int packedOverlay, int seed) {
        if (!stack.m_41619_()) {
            m_115143_(stack, displayContext, leftHand, poseStack, buffer, packedLight, packedOverlay, m_174264_(stack, level, entity, seed));
        }
    }
}
