// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: a screen
// showing a menu in a centred image (176x166 by default) with title and inventory labels; it draws its
// background through renderBg, keeps the slot under the mouse and draws that slot's item tooltip; a click on a
// slot is a slot click. It does not pause the game.
package net.minecraft.client.gui.screens.inventory;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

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
    /** hoveredSlot */
    protected Slot f_97734_;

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

    /** render: the background first, then the widgets; the slot under the mouse is kept. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        // Slots, items, labels and the carried stack are not drawn here, unlike the game.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.f_97734_ = m_97744_(mouseX, mouseY);
    }

    /** findSlot(mouseX, mouseY): the slot whose 16x16 square, or the pixel round it, is under the mouse. */
    private Slot m_97744_(double mouseX, double mouseY) {
        for (Slot slot : this.f_97732_.f_38839_) {
            double x = mouseX - this.f_97735_ - slot.f_40220_;
            double y = mouseY - this.f_97736_ - slot.f_40221_;
            // Inactive slots are found too; the game skips a slot that is not active.
            if (x >= -1 && x < 17 && y >= -1 && y < 17) {
                return slot;
            }
        }
        return null;
    }

    /** mouseClicked: a click no widget takes on a slot clicks the slot; with Shift held it moves the stack across. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        Slot slot = m_97744_(mouseX, mouseY);
        if (slot != null) {
            m_6597_(slot, slot.f_40219_, button, m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        }
        return slot != null;
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** renderTooltip: the hovered slot's item tooltip, its lines and its image, at the mouse. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        // The game shows no tooltip while a stack is carried; this stub does.
        if (this.f_97734_ != null && this.f_97734_.m_6657_()) {
            ItemStack stack = this.f_97734_.m_7993_();
            graphics.m_280677_(this.f_96547_, m_280152_(this.f_96541_, stack), stack.m_150921_(), mouseX, mouseY);
        }
    }

    /**
     * slotClicked(slot, slotId, mouseButton, type): the click goes to the menu and, as the game sends it to the
     * server, to the integrated server's player's open menu when its container id matches. The stand-in menus know
     * the shift-click (QUICK_MOVE), which moves the slot's stack across.
     */
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType type) {
        if (slot != null) {
            slotId = this.f_97732_.f_38839_.indexOf(slot);
        }
        // Only a shift-click does anything here; the game sends every click type to the server.
        if (type == ClickType.QUICK_MOVE && slotId >= 0 && this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.f_97732_.m_7648_(this.f_96541_.f_91074_, slotId);
            MinecraftServer server = this.f_96541_.singleplayerServer;
            UUID uuid = this.f_96541_.f_91074_.m_20148_();
            int containerId = this.f_97732_.f_38840_, index = slotId;
            if (server != null) server.execute(() -> {
                for (ServerLevel level : server.m_129785_()) {
                    if (level.m_8791_(uuid) instanceof ServerPlayer player && player.f_36096_.f_38840_ == containerId) {
                        player.f_36096_.m_7648_(player, index);
                    }
                }
            });
        }
    }

    /** isPauseScreen: a container screen does not pause the game. */
    @Override
    public boolean m_7043_() {
        return false;
    }

    /** Forge's getGuiLeft: the image's left edge. */
    public int getGuiLeft() {
        return f_97735_;
    }

    /** Forge's getGuiTop: the image's top edge. */
    public int getGuiTop() {
        return f_97736_;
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
