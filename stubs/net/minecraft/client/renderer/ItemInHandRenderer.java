// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer: first-person hand rendering; nothing is drawn.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ItemRenderer;

public class ItemInHandRenderer {
    private final Minecraft minecraft;
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(Minecraft minecraft, ItemRenderer itemRenderer) {
        this.minecraft = minecraft;
        this.itemRenderer = itemRenderer;
    }

    /** tick() */
    public void m_109311_() {
    }
}
