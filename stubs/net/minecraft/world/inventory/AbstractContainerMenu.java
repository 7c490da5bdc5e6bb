// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu: a menu of slots with shift-click moving.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();
    /** containerId */
    public final int f_38840_;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType */
    public MenuType<?> m_6772_() {
        return menuType;
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** quickMoveStack */
    public abstract ItemStack m_7648_(Player player, int index);

    /** broadcastChanges: sends changed slots to the client; this stand-in keeps no separate client copy to update. */
    public void m_38946_() {
    }

    /** removed: the menu is closed (this stand-in has no carried stack to drop). */
    public void m_6877_(Player player) {
    }

    /**
     * moveItemStackTo: moves as much of the stack as fits into slots [start, end), first topping up stacks of the
     * same item and tags, then filling empty slots that accept it; reverse walks from the end. True if anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41741_() > 1) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.m_7993_();
                if (!target.m_41619_() && ItemStack.m_150942_(stack, target)) {
                    int max = slot.maxStackSizeFor(target);
                    int room = max - target.m_41613_();
                    if (room > 0) {
                        int amount = Math.min(room, stack.m_41613_());
                        target.m_41769_(amount);
                        stack.m_41774_(amount);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        // Keeps filling empty slots until the stack runs out; Minecraft stops after the first
        // empty slot it fills.
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                int amount = Math.min(stack.m_41613_(), slot.maxStackSizeFor(stack));
                ItemStack placed = stack.m_41777_();
                placed.m_41764_(amount);
                stack.m_41774_(amount);
                slot.m_5852_(placed);
                moved = true;
            }
        }
        return moved;
    }
}
