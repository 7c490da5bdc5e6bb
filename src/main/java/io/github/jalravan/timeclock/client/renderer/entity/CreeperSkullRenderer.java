package io.github.jalravan.timeclock.client.renderer.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import io.github.jalravan.timeclock.client.renderer.model.TCModelLayers;
import io.github.jalravan.timeclock.common.entity.CreeperSkull;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5617;
import net.minecraft.class_607;
import net.minecraft.class_897;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

/**
 * Renders the creeper-head projectile with a single head cube and the vanilla creeper texture.
 */
@Environment(EnvType.CLIENT)
public class CreeperSkullRenderer extends class_897<CreeperSkull> {
    private static final class_2960 CREEPER_LOCATION = new class_2960("textures/entity/creeper/creeper.png");

    private final class_607 model;

    public CreeperSkullRenderer(class_5617.class_5618 context) {
        super(context);
        this.model = new class_607(context.method_32167(TCModelLayers.CREEPER_SKULL));
    }

    public static class_5607 createSkullLayer() {
        class_5609 meshDefinition = new class_5609();
        class_5610 partDefinition = meshDefinition.method_32111();
        // One 8x8x8 cube whose top sits at the origin, so it extends 8 units down from the pivot.
        partDefinition.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), class_5603.field_27701);
        // Texture size 64x32 matches the creeper texture sheet, so UV (0,0) picks the head region.
        return class_5607.method_32110(meshDefinition, 64, 32);
    }

    @Override
    protected int method_24087(CreeperSkull entity, class_2338 pos) {
        // Block light is forced to the maximum of 15, so the skull is drawn fully lit regardless
        // of its surroundings.
        return 15;
    }

    @Override
    public void method_3936(CreeperSkull entity, float entityYaw, float partialTicks, class_4587 matrixStack, class_4597 buffer, int packedLight) {
        matrixStack.method_22903();
        // Mirroring X and Y flips the upside-down model space into world orientation; Z stays
        // unchanged.
        matrixStack.method_22905(-1, -1, 1);
        // The texture matrix is scaled by 200 on U and V before drawing and is not reset here.
        RenderSystem.setTextureMatrix(new Matrix4f().scale(200F, 200F, 1F));

        // Yaw is interpolated with wrap-around between the previous and current tick, so it does
        // not spin the long way across the -180/180 seam.
        float headYaw = class_3532.method_17821(partialTicks, entity.field_5982, entity.method_36454());
        float headPitch = class_3532.method_16439(partialTicks, entity.field_6004, entity.method_36455());

        class_4588 vertexConsumer = buffer.getBuffer(this.model.method_23500(this.method_3931(entity)));
        this.model.method_2821(0, headYaw, headPitch);
        this.model.method_2828(matrixStack, vertexConsumer, packedLight, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);

        // The pop must match the push so the parent renderer gets an untouched pose stack.
        matrixStack.method_22909();

        super.method_3936(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public @NotNull class_2960 method_3931(CreeperSkull entity) {
        return CREEPER_LOCATION;
    }
}
