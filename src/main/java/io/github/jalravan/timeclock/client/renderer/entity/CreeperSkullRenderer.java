/*
 * Draws a CreeperSkull entity as a single cube head with the creeper texture, turned each frame by
 * a yaw and a pitch taken from the entity. The constructor builds the SkullModel from the layer
 * registered under TCModelLayers.CREEPER_SKULL, whose shape createSkullLayer defines. The render
 * method then draws that model under a scaled texture matrix and hands the call on to the base
 * renderer.
 */
package io.github.jalravan.timeclock.client.renderer.entity;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.jalravan.timeclock.client.renderer.model.TCModelLayers;
import io.github.jalravan.timeclock.common.entity.CreeperSkull;

import net.minecraft.client.model.SkullModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class CreeperSkullRenderer extends EntityRenderer<CreeperSkull> {
    private static final ResourceLocation CREEPER_LOCATION = new ResourceLocation("textures/entity/creeper/creeper.png");

    private final SkullModel model;

    public CreeperSkullRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SkullModel(context.m_174023_(TCModelLayers.CREEPER_SKULL));
    }

    /**
     * Defines a single 8x8x8 cube named "head", spanning -4 to 4 on X and Z and -8 to 0 on Y, with
     * texture origin 0,0 on a 64 by 32 texture.
     */
    public static LayerDefinition createSkullLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partDefinition = meshDefinition.m_171576_();
        partDefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(meshDefinition, 64, 32);
    }

    @Override
    protected int m_6086_(CreeperSkull entity, BlockPos pos) {
        // Returns a constant 15 regardless of the entity or position.
        return 15;
    }

    @Override
    public void m_7392_(CreeperSkull entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        matrixStack.m_85836_();
        // The -1 factors on X and Y, with Z kept at 1, mirror the model on both axes before
        // drawing.
        matrixStack.m_85841_(-1, -1, 1);
        // The texture matrix is scaled by 200 on U and V for this draw and reset after it.
        RenderSystem.setTextureMatrix(new Matrix4f().scale(200F, 200F, 1F));

        // Yaw and pitch come from two different Mth methods, each blending an entity field with
        // its current rotation by partialTicks.
        float headYaw = Mth.m_14189_(partialTicks, entity.f_19859_, entity.m_146908_());
        float headPitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());

        VertexConsumer vertexConsumer = buffer.m_6299_(this.model.m_103119_(this.m_5478_(entity)));
        this.model.m_6251_(0, headYaw, headPitch);
        this.model.m_7695_(matrixStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Resetting right after the draw keeps the 200x texture scale from reaching anything
        // rendered later.
        RenderSystem.resetTextureMatrix();

        matrixStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(CreeperSkull entity) {
        return CREEPER_LOCATION;
    }
}
