// Stand-in for Minecraft's net.minecraft.world.MenuProvider: names a menu and creates it for a player.
package net.minecraft.world;

public interface MenuProvider {
    /** getDisplayName */
    net.minecraft.network.chat.Component m_5446_();

    /** createMenu */
    net.minecraft.world.inventory.AbstractContainerMenu m_7208_(int containerId, net.minecraft.world.entity.player.Inventory inventory,
                                                                net.minecraft.world.entity.player.Player player);
}
