// Stand-in for Forge's net.minecraftforge.items.IItemHandlerModifiable: an indexed set of item slots.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

/**
 * Only two methods here; Forge's interface also has setStackInSlot and the IItemHandler ones.
 */
public interface IItemHandlerModifiable {
    int getSlots();

    ItemStack getStackInSlot(int slot);
}
