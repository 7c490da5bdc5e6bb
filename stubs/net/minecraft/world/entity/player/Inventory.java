// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: a player's 36 main slots (0-8 the hotbar)
// and the off hand (slot 36), with the selected hotbar slot.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's Inventory, there is no armour list: 37 slots with the offhand at 36, where
 * Minecraft has 41 with the offhand at 40.
 */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() {
        return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
    }

    public int m_6643_() { return f_35974_.size() + f_35976_.size(); }

    public boolean m_7983_() {
        for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }

    private NonNullList<ItemStack> listOf(int slot) { return slot < f_35974_.size() ? f_35974_ : f_35976_; }

    private int indexOf(int slot) { return slot < f_35974_.size() ? slot : slot - f_35974_.size(); }

    public ItemStack m_8020_(int slot) {
        if (slot < 0 || slot >= m_6643_()) return ItemStack.f_41583_;
        return listOf(slot).get(indexOf(slot));
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < m_6643_()) listOf(slot).set(indexOf(slot), stack);
    }

    /** Removes this very stack from whichever slot holds it. */
    public void m_36057_(ItemStack stack) {
        for (int i = 0; i < m_6643_(); i++) {
            if (m_8020_(i) == stack) {
                m_6836_(i, ItemStack.f_41583_);
                return;
            }
        }
    }

    /** Puts the stack into the first empty main slot; false if there is none. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Minecraft first merges into matching stacks; this stub only fills an empty slot.
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
                m_6596_();
                return true;
            }
        }
        return false;
    }

    /** tick: each stack in the main slots and the offhand gets its inventory tick (selected: the held hotbar slot). */
    public void m_36068_() {
        for (int i = 0; i < f_35974_.size(); i++) {
            f_35974_.get(i).m_41666_(f_35978_.m_9236_(), f_35978_, i, i == f_35977_);
        }
        for (int i = 0; i < f_35976_.size(); i++) {
            f_35976_.get(i).m_41666_(f_35978_.m_9236_(), f_35978_, i, false);
        }
    }

    /**
     * Empty here; Minecraft's setChanged counts each change.
     */
    public void m_6596_() { }

    public boolean m_6542_(Player player) { return !f_35978_.m_213877_() && player == f_35978_; }

    public void m_6211_() {
        for (int i = 0; i < m_6643_(); i++) m_6836_(i, ItemStack.f_41583_);
    }

    public ListTag m_36026_(ListTag list) {
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack stack = m_8020_(i);
            if (!stack.m_41619_()) {
                CompoundTag tag = new CompoundTag();
                // Minecraft saves the offhand as slot 150; here it is 36.
                tag.m_128405_("Slot", i);
                stack.m_41739_(tag);
                list.add(tag);
            }
        }
        return list;
    }

    public void m_36035_(ListTag list) {
        m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            m_6836_(tag.m_128451_("Slot"), ItemStack.m_41712_(tag));
        }
    }
}
