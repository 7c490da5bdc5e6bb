// Stand-in for Minecraft's net.minecraft.world.SimpleContainer: an in-memory container that notifies listeners on change.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * An in-memory container whose slots start empty; a write caps a stack at 64 and then tells each
 * listener, as Minecraft's SimpleContainer does.
 */
public class SimpleContainer implements Container {
    private final ItemStack[] items;
    private final List<ContainerListener> listeners = new ArrayList<>();

    public SimpleContainer(int size) {
        this.items = new ItemStack[size];
        java.util.Arrays.fill(items, ItemStack.f_41583_);
    }

    /** addListener */
    public void m_19164_(ContainerListener listener) {
        listeners.add(listener);
    }

    @Override
    public int m_6643_() {
        return items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
        if (!stack.m_41619_() && stack.m_41613_() > 64) stack.m_41764_(64);
        m_6596_();
    }

    @Override
    public void m_6596_() {
        for (ContainerListener listener : List.copyOf(listeners)) listener.m_5757_(this);
    }

    @Override
    public boolean m_6542_(net.minecraft.world.entity.player.Player player) {
        return true;
    }
}
