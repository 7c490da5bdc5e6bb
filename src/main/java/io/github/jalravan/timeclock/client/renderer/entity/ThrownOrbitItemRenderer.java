/*
 * Draws a ThrownOrbitItemEntity's item in one of two ways, chosen by its item class. Swords,
 * digger tools, shields, shears, fishing rods and tridents ease from an angle set by the entity's
 * initial yaw toward its actual yaw and pitch over the first five ticks. Any other item tumbles
 * freely on three axes at rates seeded by the entity id. Both paths scale by 0.7 and draw in the
 * FIXED display context.
 */
package io.github.jalravan.timeclock.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.jalravan.timeclock.common.entity.ThrownOrbitItemEntity;
import io.github.jalravan.timeclock.core.mixin.client.access.ItemRendererAccessor;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

public class ThrownOrbitItemRenderer extends EntityRenderer<ThrownOrbitItemEntity> {

    private final ItemRenderer itemRenderer;

    public ThrownOrbitItemRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(ThrownOrbitItemEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        ItemStack stack = entity.m_7846_();
        Item item = stack.m_41720_();
        float ageInTicks = entity.f_19797_ + partialTick;

        // Only these six item classes and their subclasses take the aligned, flight-following
        // pose, and every other item falls to the tumbling branch.
        boolean isWeapon = item instanceof SwordItem || item instanceof DiggerItem ||
                item instanceof ShieldItem || item instanceof ShearsItem ||
                item instanceof FishingRodItem || item instanceof TridentItem;

        if (isWeapon) {
            // Yaw and pitch are blended from the previous tick to the current one by partialTick,
            // then offset by a fixed -90 and -135 degrees.
            float flightYaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()) - 90.0F;
            float flightPitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_()) - 135.0F;

            // radians to degrees
            float orbitYaw = -entity.getInitialYaw() * 57.295776F;
            float orbitPitch = 180.0F;

            // transition climbs from 0 to 1 over the first 5 ticks and stays at 1. Squaring the
            // remainder gives an ease-out, so at age 2.5 the linear 0.5 becomes 1 - 0.25 = 0.75.
            float transition = Mth.m_14036_(ageInTicks / 5.0F, 0.0F, 1.0F);
            transition = 1.0F - (1.0F - transition) * (1.0F - transition);

            // At transition 0 the pose is the orbit angles and at 1 it is the flight angles. The
            // difference is passed through Mth.m_14177_ before it is scaled.
            float currentYaw = orbitYaw + Mth.m_14177_(flightYaw - orbitYaw) * transition;
            float currentPitch = orbitPitch + Mth.m_14177_(flightPitch - orbitPitch) * transition;

            poseStack.m_252781_(Axis.f_252436_.m_252977_(currentYaw));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(currentPitch));
            poseStack.m_85841_(0.7F, 0.7F, 0.7F);

            BakedModel bakedModel = this.itemRenderer.m_174264_(stack, entity.m_9236_(), null, entity.m_19879_());
            // Shields are drawn through the item renderer's block-entity renderer, reached via the
            // accessor, and all other items use the baked model fetched above.
            if (stack.m_41720_() instanceof ShieldItem) {
                ((ItemRendererAccessor)this.itemRenderer).getBlockEntityRenderer().m_108829_(stack, ItemDisplayContext.FIXED, poseStack, buffer, packedLight, OverlayTexture.f_118083_);
            } else {
                this.itemRenderer.m_115143_(stack, ItemDisplayContext.FIXED, false, poseStack, buffer, packedLight, OverlayTexture.f_118083_, bakedModel);
            }
        } else {
            // The seed is scaled differently per axis, so each entity gets its own start angles.
            // Entity id 4 gives a seed of 148, so at age 0 the rolls start at 148, 222 and 103.6
            // degrees and then advance 20, 15 and 25 degrees per tick.
            float uniqueSeed = entity.m_19879_() * 37.0F;

            float rollX = uniqueSeed + ageInTicks * 20.0F;
            float rollY = uniqueSeed * 1.5F + ageInTicks * 15.0F;
            float rollZ = uniqueSeed * 0.7F + ageInTicks * 25.0F;

            poseStack.m_252781_(Axis.f_252529_.m_252977_(rollX));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(rollY));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(rollZ));

            poseStack.m_85841_(0.7F, 0.7F, 0.7F);

            this.itemRenderer.m_269128_(stack, ItemDisplayContext.FIXED, packedLight, OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
        }

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ThrownOrbitItemEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
