/*
 * Draws one item stack picked from a pool built once when the class loads: each registered item
 * except the Items.f_41852_ entry, any BlockItem and the mod's ROTATING_ITEM. The stack is chosen
 * from gameTime / 40, so it stays the same for 40 game ticks, and is drawn in the FIXED display
 * context.
 */
package io.github.jalravan.timeclock.client.renderer.model;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.jalravan.timeclock.client.renderer.item.AbstractRotatingRenderer;
import io.github.jalravan.timeclock.core.register.Registration;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RotatingItemRenderer extends AbstractRotatingRenderer {
    private static final List<ItemStack> ALL_VALID_ITEMS = new ArrayList<>();
    private final ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();

    static {
        for (Item item : BuiltInRegistries.f_257033_) {
            // Leaving out block items keeps this pool apart from the one drawn by
            // RotatingBlockItemRenderer.
            if (item != Items.f_41852_ && !(item instanceof BlockItem) && item != Registration.ROTATING_ITEM.get()) {
                ALL_VALID_ITEMS.add(new ItemStack(item));
            }
        }
    }

    @Override
    protected void renderTarget(PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay, long gameTime) {
        if (!ALL_VALID_ITEMS.isEmpty()) {
            // The same seed gives the same index, so game times 80 to 119 all draw the same stack.
            long seed = gameTime / 40L;
            Random random = new Random(seed);
            int index = random.nextInt(ALL_VALID_ITEMS.size());
            ItemStack stackToRender = ALL_VALID_ITEMS.get(index);
            this.itemRenderer.m_269128_(stackToRender, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, buffer, Minecraft.m_91087_().f_91073_, 0);
        }
    }
}
