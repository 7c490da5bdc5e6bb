/*
 * Draws a WeaponProjectile as its item stack, turned to follow the projectile's interpolated yaw
 * and pitch and scaled by a size read from the server config. Shields go through the item
 * renderer's block-entity renderer, and everything else goes through the item's baked model, both
 * in the GROUND display context. The pose stack is restored before the base renderer runs.
 */
package io.github.jalravan.timeclock.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.jalravan.timeclock.common.entity.WeaponProjectile;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.mixin.client.access.ItemRendererAccessor;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

public class WeaponProjectileRenderer extends EntityRenderer<WeaponProjectile>
{
    private final ItemRenderer itemRenderer;

    public WeaponProjectileRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(WeaponProjectile weapon, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight)
    {
        poseStack.m_85836_();
        // This is read on every frame, so a change to model_size shows on the next frame drawn.
        float size = TCConfig.server().entity.model_size;
        // Yaw is blended by hand between the previous and current tick, plus 90 degrees. A
        // previous yaw of 10, a current yaw of 20 and partialTicks of 0.5 give 90 + 15 = 105.
        float ryaw = 90 + weapon.f_19859_ + (weapon.m_146908_() - weapon.f_19859_) * partialTicks;
        // The pitch, interpolated between ticks, is subtracted from the offset.
        float rpitch = 135 - (weapon.f_19860_ + (weapon.m_146909_() - weapon.f_19860_) * partialTicks);
        // With a previous pitch of 0, a current pitch of 30 and partialTicks of 0.5, rpitch is 135
        // - 15 = 120 degrees.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(ryaw));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rpitch));

        poseStack.m_85841_(size, size, size);
        ItemStack stack = weapon.m_7846_();
            BakedModel bakedModel = this.itemRenderer.m_174264_(stack, weapon.m_9236_(), null, weapon.m_19879_());
            if(stack.m_41720_() instanceof ShieldItem){
                ((ItemRendererAccessor)this.itemRenderer).getBlockEntityRenderer().m_108829_(stack, ItemDisplayContext.GROUND, poseStack, buffer, packedLight,OverlayTexture.f_118083_);
            } else {
                this.itemRenderer.m_115143_(stack, ItemDisplayContext.GROUND, false, poseStack, buffer, packedLight, OverlayTexture.f_118083_, bakedModel);
            }
        poseStack.m_85849_();
        super.m_7392_(weapon, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(WeaponProjectile entity) {
        return TextureAtlas.f_118259_;
    }
}
