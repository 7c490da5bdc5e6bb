// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer: first-person hand rendering; only the
// main hand's item is drawn (no arms, no off hand). Its tick keeps the main hand's height: when the held stack
// changes the hand lowers, takes the new stack at the bottom and rises again (at most 0.4 per tick).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final Minecraft minecraft;
    private final ItemRenderer itemRenderer;
    /** mainHandItem: the stack the hand shows. */
    private ItemStack mainHandItem = ItemStack.f_41583_;
    /** mainHandHeight, oMainHandHeight: 1 is fully raised. */
    private float mainHandHeight;
    private float oMainHandHeight;

    public ItemInHandRenderer(Minecraft minecraft, ItemRenderer itemRenderer) {
        this.minecraft = minecraft;
        this.itemRenderer = itemRenderer;
    }

    /** tick() */
    public void m_109311_() {
        this.oMainHandHeight = this.mainHandHeight;
        LocalPlayer player = this.minecraft.f_91074_;
        ItemStack held = player == null ? ItemStack.f_41583_ : player.m_21205_();
        float target = ItemStack.m_41728_(this.mainHandItem, held) ? 1.0F : 0.0F;
        // The game's target is the cubed attack strength rather than 1, so the hand also dips
        // after an attack.
        this.mainHandHeight += Math.max(-0.4F, Math.min(0.4F, target - this.mainHandHeight));
        if (this.mainHandHeight < 0.1F) {
            this.mainHandItem = held;
        }
    }

    /**
     * renderHandsWithItems(partialTick, poseStack, buffer, player, packedLight): the main hand's stack in first
     * person, right of and below the eye and lowered with the hand (applyItemArmTransform); the batch is ended.
     */
    public void m_109314_(float partialTick, PoseStack poseStack, MultiBufferSource.BufferSource buffer, LocalPlayer player, int packedLight) {
        float lowered = 1.0F - Mth.m_14179_(partialTick, this.oMainHandHeight, this.mainHandHeight);
        poseStack.m_85836_();
        poseStack.m_252880_(0.56F, -0.52F + lowered * -0.6F, -0.72F);
        this.itemRenderer.m_269491_(player, this.mainHandItem, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, false, poseStack, buffer,
                player.m_9236_(), packedLight, OverlayTexture.f_118083_, player.m_19879_() + ItemDisplayContext.FIRST_PERSON_RIGHT_HAND.ordinal());
        poseStack.m_85849_();
        buffer.m_109911_();
    }
}
