// Stand-in for Minecraft's net.minecraft.world.inventory.Slot: one slot of a container shown in a menu at (x, y).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    final Container container;
    final int slot;
    /** x, y: the slot's place in the menu's image */
    public final int f_40220_;
    public final int f_40221_;
    /** index: the slot's place in the menu's slot list */
    public int f_40219_;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** mayPlace */
    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    /** getItem */
    public ItemStack m_7993_() {
        return container.m_8020_(slot);
    }

    /** hasItem */
    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    /** set */
    public void m_5852_(ItemStack stack) {
        container.m_6836_(slot, stack);
        m_6654_();
    }

    /** setChanged */
    public void m_6654_() {
        container.m_6596_();
    }

    /** The most of this stack the slot holds: 64 or the stack's own limit. */
    int maxStackSizeFor(ItemStack stack) {
        // Fixed at 64; Minecraft uses the container's own limit here.
        return Math.min(64, stack.m_41741_());
    }
}
