// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: a screen
// showing a menu in a centred image (176x166 by default) with title and inventory labels; it draws its
// background through renderBg and nothing else.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;
    /** titleLabelX */
    protected int f_97728_;
    /** titleLabelY */
    protected int f_97729_;
    /** inventoryLabelX */
    protected int f_97730_;
    /** inventoryLabelY */
    protected int f_97731_;
    /** menu */
    protected final T f_97732_;
    /** playerInventoryTitle */
    protected final Component f_169604_;
    /** leftPos */
    protected int f_97735_;
    /** topPos */
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = this.f_97727_ - 94;
    }

    /** init: centres the image. */
    @Override
    protected void m_7856_() {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    /** render: the background first, then the widgets. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** renderTooltip for the hovered slot: draws nothing. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    /**
     * slotClicked(slot, slotId, mouseButton, type): the click goes to the menu (the game sends it through the
     * game mode, which runs it on the menu and tells the server). The stand-in menu knows the shift-click
     * (QUICK_MOVE), which moves the slot's stack across.
     */
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType type) {
        if (slot != null) {
            slotId = this.f_97732_.f_38839_.indexOf(slot);
        }
        if (type == ClickType.QUICK_MOVE && slotId >= 0 && this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.f_97732_.m_7648_(this.f_96541_.f_91074_, slotId);
        }
    }

    /** getMenu */
    public T m_6262_() {
        return f_97732_;
    }

    /** renderSlotHighlight(graphics, x, y, z): a translucent white 16x16 square. */
    public static void m_280359_(GuiGraphics graphics, int x, int y, int z) {
        graphics.m_280509_(x, y, x + 16, y + 16, 0x80FFFFFF);
    }
}
