/*
 * Opens the orbit storage menu for a server player, bound to a given item stack. The title comes
 * from the stack via m_41786_, and the server-side menu is built around the same stack. The stack
 * is also written into the extra open-screen buffer, which the menu type from
 * RegisterPlatformImpl.registerMenuType hands to the client-side menu factory.
 */
package io.github.jalravan.timeclock.core.platform.forge;

import io.github.jalravan.timeclock.common.menu.OrbitStorageMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;

public class UtilPlatformImpl {
    public static void openMenu(ServerPlayer player, ItemStack stack) {
        NetworkHooks.openScreen(player, new MenuProvider() {
            @Override
            public Component m_5446_() {
                return stack.m_41786_();
            }

            @Override
            public AbstractContainerMenu m_7208_(int syncId, Inventory inv, Player player) {
                return new OrbitStorageMenu(syncId, inv, stack);
            }
        }, buf -> buf.m_130055_(stack));
    }
}
