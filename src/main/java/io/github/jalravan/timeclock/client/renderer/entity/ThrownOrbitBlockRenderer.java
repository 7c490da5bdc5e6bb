/*
 * Draws a ThrownOrbitBlockEntity as its block state, shrunk and tumbling on three axes at rates
 * tied to the entity's age. Each frame it takes an angle offset from the entity id, builds the
 * rotations, scale and centring shift on the pose stack, and draws the block. It then restores the
 * stack before handing on to the base renderer.
 */
package io.github.jalravan.timeclock.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.jalravan.timeclock.common.entity.ThrownOrbitBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.state.BlockState;

public class ThrownOrbitBlockRenderer extends EntityRenderer<ThrownOrbitBlockEntity> {

    private final BlockRenderDispatcher blockRenderer;

    public ThrownOrbitBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.m_234597_();
    }


    @Override
    public void m_7392_(ThrownOrbitBlockEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        BlockState state = entity.getBlockState();
        float ageInTicks = entity.f_19797_ + partialTick;
        // The int product taken modulo 360 gives each entity its own starting angle, so id 5 gives
        // 385 % 360 = 25.
        float randomOffset = (entity.m_19879_() * 77) % 360.0F;

        // ageInTicks includes partialTick, so the spin moves smoothly between ticks. At age 2.5
        // the three angles have grown by 25, 37.5 and 12.5 degrees past their offsets.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entity.getInitialYaw() + randomOffset + ageInTicks * 10.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(randomOffset + ageInTicks * 15.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(randomOffset + ageInTicks * 5.0F));

        poseStack.m_85841_(0.7F, 0.7F, 0.7F);
        // The shift comes after the scale, so in world units it is 0.35 blocks, which centres a
        // 0-to-1 block model on the point the rotations turn about.
        poseStack.m_85837_(-0.5, -0.5, -0.5);

        blockRenderer.m_110912_(state, poseStack, buffer, packedLight, OverlayTexture.f_118083_);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ThrownOrbitBlockEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
