/*
 * Declares accessors on an implementing object for two separate lists, one of BlockState and one
 * of ItemStack, each with read, append, removal by index that returns the removed element, and
 * whole-list replacement.
 */
package io.github.jalravan.timeclock.core.access;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public interface IOrbitPlayer {

    List<BlockState> timeclock$getOrbitBlocks();
    void timeclock$addOrbitBlock(BlockState state);
    BlockState timeclock$removeOrbitBlock(int i);
    void timeclock$setOrbitBlocks(List<BlockState> list);

    List<ItemStack> timeclock$getOrbitItems();
    void timeclock$addOrbitItem(ItemStack stack);
    ItemStack timeclock$removeOrbitItem(int i);
    void timeclock$setOrbitItems(List<ItemStack> list);
}
