/*
 * Base for item renderers that spin their content about the item's centre, driven by the world's
 * game time. The render call saves the pose stack, shifts to the centre and applies two time-based
 * rotations. It then hands off to the subclass's renderTarget and restores the stack.
 */
package io.github.jalravan.timeclock.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractRotatingRenderer extends BlockEntityWithoutLevelRenderer {

    public AbstractRotatingRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        poseStack.m_85836_();

        Minecraft mc = Minecraft.m_91087_();
        Level level = mc.f_91073_;

        boolean isPaused = mc.m_91104_() || TimeFreezeHelper.isTimePaused(level);
        // With no level loaded the time is 0, so only the partial tick moves the angle. When
        // paused, partialTick is 0 and the angle changes only per whole tick.
        long time = level != null ? level.m_46467_() : 0L;
        float partialTick = isPaused ? 0.0F : mc.m_91296_();

        float totalTime = time + partialTick;

        poseStack.m_85837_(0.5D, 0.5D, 0.5D);

        // Y turns 3 degrees per tick and X turns 1.5, so time 100 with a partial tick of 0.5 gives
        // 301.5 and 150.75.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(totalTime * 3.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(totalTime * 1.5F));

        // There is no shift back, so subclasses draw relative to the centre, and they receive the
        // whole-tick time without the partial tick.
        renderTarget(poseStack, buffer, packedLight, packedOverlay, time);

        poseStack.m_85849_();
    }

    protected abstract void renderTarget(PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay, long time);
}
