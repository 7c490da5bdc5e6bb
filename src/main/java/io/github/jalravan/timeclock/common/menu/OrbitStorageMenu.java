/*
 * Container menu that edits a six-slot inventory stored inside an item stack. The constructor
 * copies the saved items into a SimpleContainer and registers a listener that writes all six slots
 * back through saveInventory on every change. This keeps the stack's data current without a
 * separate save step. Slots are added in a fixed order, six storage slots at indices 0–5, then 27
 * main-inventory slots, then 9 hotbar slots, and the shift-click logic depends on that order.
 */
package io.github.jalravan.timeclock.common.menu;

import io.github.jalravan.timeclock.common.item.RotatingBlockItem;
import io.github.jalravan.timeclock.common.item.RotatingItem;
import io.github.jalravan.timeclock.core.register.Registration;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class OrbitStorageMenu extends AbstractContainerMenu {
    private final Container container;
    private final ItemStack storageItemStack;

    /**
     * Variant that reads the storage stack from the buffer with m_130267_ before delegating.
     */
    public OrbitStorageMenu(int containerId, Inventory playerInventory, FriendlyByteBuf data) {
        this(containerId, playerInventory, data.m_130267_());
    }

    public OrbitStorageMenu(int containerId, Inventory playerInventory, ItemStack stack) {
        super(Registration.ORBIT_MENU.get(), containerId);
        this.storageItemStack = stack;
        SimpleContainer tempContainer = new SimpleContainer(6);

        NonNullList<ItemStack> savedItems = RotatingBlockItem.getInventory(stack);
        // Assumes getInventory returns at least six entries.
        for (int i = 0; i < 6; i++) {
            tempContainer.m_6836_(i, savedItems.get(i));
        }

        // Write every change back into the storage item
        tempContainer.m_19164_(container -> {
            // A fresh six-entry list is rebuilt from the container on each change, so the saved
            // inventory always reflects every slot.
            NonNullList<ItemStack> currentItems = NonNullList.m_122780_(6, ItemStack.f_41583_);
            for (int i = 0; i < 6; i++) {
                currentItems.set(i, container.m_8020_(i));
            }
            RotatingBlockItem.saveInventory(storageItemStack, currentItems);
        });

        this.container = tempContainer;

        // Computed once from the storage stack and captured by all six slot predicates.
        boolean isBlockStorage = storageItemStack.m_41720_() instanceof RotatingBlockItem;
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 3; col++) {
                // Row-major index: row 1, col 2 gives slot 5, drawn at x 98, y 35.
                int slotIndex = col + row * 3;
                this.m_38897_(new Slot(container, slotIndex, 62 + col * 18, 17 + row * 18) {
                    @Override
                    public boolean m_5857_(ItemStack incomingStack) {
                        // Rotating items of either kind are refused so a storage item cannot go
                        // inside another. Block storage further accepts only stacks that pass
                        // isValidBlockItem.
                        if (incomingStack.m_41720_() instanceof RotatingBlockItem || incomingStack.m_41720_() instanceof RotatingItem) return false;
                        if (isBlockStorage) return RotatingBlockItem.isValidBlockItem(incomingStack);
                        return true;
                    }
                });
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9–35 form the three-row main grid.
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 66 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0–8 sit in one row at y 124.
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 124));
        }
    }

    /**
     * Whether the menu stays open is left to the container's m_6542_ check.
     */
    @Override
    public boolean m_6875_(Player player) {
        return this.container.m_6542_(player);
    }

    /**
     * The container's m_5785_ runs after the superclass handling when the menu is closed.
     */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        this.container.m_5785_(player);
    }

    /**
     * Storage slots (index below 6) move into the player slots from 6 to the end, searching from
     * the end. Player slots move into storage 0–5. An empty return tells the caller the move
     * failed; otherwise a copy of the original stack is returned.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack itemStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            itemStack = stackInSlot.m_41777_();
            if (index < 6) {
                if (!this.m_38903_(stackInSlot, 6, this.f_38839_.size(), true)) return ItemStack.f_41583_;
            } else {
                if (!this.m_38903_(stackInSlot, 0, 6, false)) return ItemStack.f_41583_;
            }
            // A fully moved stack leaves the slot empty; a partial move calls m_6654_ on the slot.
            if (stackInSlot.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
            else slot.m_6654_();
        }
        return itemStack;
    }
}
