/*
 * Draws a player's orbiting item stacks through the shared orbit renderer base class, using the
 * item transparency settings, a vertical offset of 0.3, and a phase offset based on how many
 * blocks the same player has in orbit. Each stack is posed by kind before it is drawn: shields and
 * tool-like items get rotations tied to their orbit angle, and everything else is only scaled. The
 * throw-key handler switches to INSTANCE's tracker only when the block list is empty, so items are
 * thrown only after all blocks are gone.
 */
package io.github.jalravan.timeclock.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.jalravan.timeclock.client.renderer.model.AbstractOrbitRenderer;
import io.github.jalravan.timeclock.core.access.IOrbitPlayer;
import io.github.jalravan.timeclock.core.config.ClientConfig;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;

public class OrbitItemRenderer extends AbstractOrbitRenderer<ItemStack> {

    public static final OrbitItemRenderer INSTANCE = new OrbitItemRenderer();

    public static java.util.List<ItemStack> getPlayerOrbitingItems(Player player) {
        if (player instanceof IOrbitPlayer accessor) {
            return accessor.timeclock$getOrbitItems();
        }
        return Collections.emptyList();
    }

    /**
     * Entry point for rendering orbits.
     */
    public static void renderOrbitItems(PoseStack poseStack, MultiBufferSource bufferSource, Player player, int packedLight, float partialTick) {
        INSTANCE.render(poseStack, bufferSource, player, packedLight, partialTick);
    }

    // --- Implementation details & Abstract Method Overrides ---

    @Override
    protected List<ItemStack> getElements(Player player) {
        return getPlayerOrbitingItems(player);
    }

    @Override
    protected boolean isTransparencyEnabled(ClientConfig.Render config) {
        return config.orbit_item_transparency;
    }

    @Override
    protected int getAlphaPercent(ClientConfig.Render config) {
        return config.orbit_item_transparency_alpha;
    }

    @Override
    protected double getGapOffset(Player player) {
        // Calculate offset based on number of blocks so items rotate between blocks
        int blockCount = OrbitBlockRenderer.getPlayerOrbitingBlocks(player).size();
        // With 4 blocks the offset is PI / 4, about 0.785 radians. With no blocks it is 0;
        // dividing PI by 0 here would give Infinity rather than an exception.
        return (blockCount > 0) ? (Math.PI / blockCount) : 0;
    }

    @Override
    protected double getYOffset() {
        return 0.3;
    }

    @Override
    protected void renderSingle(ItemStack stack, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, double angle, double baseAngle, double time, int index, Player player) {
        // Empty stacks return before any pose change, so nothing is rotated or scaled for them.
        if (stack.m_41619_()) return;

        // The seed passed to the draw call below is player.m_19879_() plus the slot index. If that
        // returns 42, slot 0 gets 42 and slot 1 gets 43, so each slot keeps its own seed on every
        // frame.
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        Item item = stack.m_41720_();

        if (item instanceof ShieldItem) {
            // Negating the orbit angle and subtracting a further PI / 2 ties the shield's turn to
            // its place on the path. At angle 0 this gives -PI / 2, about -1.571.
            poseStack.m_252781_(Axis.f_252436_.m_252961_((float)(-angle - Math.PI / 2)));
            poseStack.m_85841_(1.0f, 1.0f, 1.0f);
        } else if (item instanceof SwordItem || item instanceof DiggerItem || item instanceof ShearsItem || item instanceof FishingRodItem) {
            // Swords, digger tools, shears and fishing rods turn by the negated orbit angle, then
            // take a fixed 180f turn, and both turns come before the 0.7 factors.
            poseStack.m_252781_(Axis.f_252436_.m_252961_((float)(-angle)));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(180f));
            poseStack.m_85841_(0.7f, 0.7f, 0.7f);
        } else {
            poseStack.m_85841_(0.7f, 0.7f, 0.7f);
        }

        // Uses consistent seed (index) for stability
        itemRenderer.m_269491_(player, stack, ItemDisplayContext.FIXED, false, poseStack, bufferSource,
                player.m_9236_(), packedLight, OverlayTexture.f_118083_, player.m_19879_() + index);
    }
}
