/*
 * Draws the OrbitStorageMenu container with the vanilla dispenser texture, cut into two pieces so
 * the image is 148 pixels tall. The title is centered and the inventory label is moved up to match
 * the shorter layout.
 */
package io.github.jalravan.timeclock.client.screen;

import io.github.jalravan.timeclock.common.menu.OrbitStorageMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class OrbitStorageScreen extends AbstractContainerScreen<OrbitStorageMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/gui/container/dispenser.png");

    public OrbitStorageScreen(OrbitStorageMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // 148 is the 53-pixel top piece plus the 95-pixel bottom piece drawn below.
        this.f_97727_ = 148;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Center the title horizontally
        this.f_97728_ = (this.f_97726_ - this.f_96547_.m_92852_(this.f_96539_)) / 2;
        // Move label to above player inventory
        this.f_97731_ = 54;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Centers the 148-pixel image on the screen.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // 1. Draw the Top part (Dispenser)
        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, 53);

        // 2. Draw the Bottom part (Player Inventory) - strictly 95 pixels tall
        guiGraphics.m_280218_(TEXTURE, x, y + 53, 0, 71, this.f_97726_, 95);
    }
}
