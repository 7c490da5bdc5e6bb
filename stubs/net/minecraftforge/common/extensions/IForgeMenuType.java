// Stand-in for Forge's net.minecraftforge.common.extensions.IForgeMenuType: create(factory) makes a
// MenuType whose menus are built from (container id, inventory, extra data buffer). In Forge, MenuType
// implements this interface, and create(id, inventory, extraData) builds a menu with the extra data
// (the client's copy of a menu opened with NetworkHooks.openScreen).
package net.minecraftforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

public interface IForgeMenuType<T> {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>(factory);
    }

    T create(int windowId, Inventory playerInv, FriendlyByteBuf extraData);
}
