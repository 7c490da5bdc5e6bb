// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer: first-person hand rendering;
// nothing is drawn. Its tick keeps the main hand's height: when the held stack changes the hand lowers,
// takes the new stack at the bottom and rises again (at most 0.4 per tick).
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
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
        this.mainHandHeight += Math.max(-0.4F, Math.min(0.4F, target - this.mainHandHeight));
        if (this.mainHandHeight < 0.1F) {
            this.mainHandItem = held;
        }
    }
}
