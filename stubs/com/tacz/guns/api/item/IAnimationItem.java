// Stand-in for TaCZ's com.tacz.guns.api.item.IAnimationItem: an item with draw animations; isSame tells
// whether two stacks count as the same item (same item and tags).
package com.tacz.guns.api.item;

import net.minecraft.world.item.ItemStack;

public interface IAnimationItem {
    default boolean isSame(ItemStack first, ItemStack second) {
        return ItemStack.m_41728_(first, second);
    }
}
