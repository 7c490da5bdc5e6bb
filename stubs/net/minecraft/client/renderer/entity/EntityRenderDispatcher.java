// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher: draws entities through their
// renderers, made at the resource reload from the providers registered in EntityRenderers (a type with none, such as
// the player here, is not drawn), and works out the light an entity is drawn with. The stand-in level has no light
// engine: everything is in full sky light, and block light comes only from an entity's own fire.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final ItemRenderer itemRenderer;
    private final BlockRenderDispatcher blockRenderDispatcher;
    private final EntityModelSet entityModels;
    /** renderers */
    private Map<EntityType<?>, EntityRenderer<?>> f_114362_ = Map.of();

    public EntityRenderDispatcher(ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher, EntityModelSet entityModels) {
        this.itemRenderer = itemRenderer;
        this.blockRenderDispatcher = blockRenderDispatcher;
        this.entityModels = entityModels;
    }

    /** getRenderer(entity) */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        return (EntityRenderer<? super T>) this.f_114362_.get(entity.m_6095_());
    }

    /** render(entity, x, y, z, yaw, partialTick, poseStack, buffer, packedLight): drawn at (x, y, z) from the camera. */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                              PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> renderer = this.m_114382_(entity);
        if (renderer != null) {
            poseStack.m_85836_();
            poseStack.m_85837_(x, y, z);
            renderer.m_7392_(entity, yaw, partialTick, poseStack, buffer, packedLight);
            poseStack.m_85849_();
        }
    }

    /** onResourceManagerReload(resourceManager): the renderers are made anew. */
    public void m_6213_(ResourceManager resourceManager) {
        this.f_114362_ = EntityRenderers.m_174049_(new EntityRendererProvider.Context(this, itemRenderer, blockRenderDispatcher, entityModels));
    }

    /** getPackedLightCoords(entity, partialTick): block light in bits 4-7, sky light in bits 20-23. */
    public int m_114394_(Entity entity, float partialTick) {
        // The renderer's block-light method is not asked; Minecraft's lookup goes through the
        // entity's renderer, so its overrides count.
        int blockLight = entity.m_6060_() ? 15 : 0;
        int skyLight = 15;
        return blockLight << 4 | skyLight << 20;
    }
}
