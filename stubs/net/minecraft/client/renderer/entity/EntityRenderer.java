// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer: draws one kind of entity; the base draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    /** render(entity, entityYaw, partialTick, poseStack, buffer, packedLight): the base draws nothing (no name tags here). */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    /** getTextureLocation(entity) */
    public abstract ResourceLocation m_5478_(T entity);

    /** getBlockLightLevel(entity, pos): the stand-in has no light engine, so block light is 0 (15 would be full light). */
    protected int m_6086_(T entity, BlockPos pos) {
        // Minecraft gives 15 for a burning entity; this stub always gives 0.
        return 0;
    }
}
