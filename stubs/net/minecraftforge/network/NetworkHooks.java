// Stand-in for Forge's net.minecraftforge.network.NetworkHooks: openScreen builds the menu through the
// provider with a new container id and makes it the player's open menu (Player.f_36096_), and writes the
// extra data to a buffer as Forge does for the client's copy of the menu.
// Host API (stand-in only): setClientScreenOpener(opener) - when set, openScreen hands the opener the
// player, the server menu, container id, title and the extra-data buffer, so an in-process client can
// build its menu and screen (Forge sends this as a packet); without an opener only the server menu opens.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerCounter;
    private static volatile ClientScreenOpener clientScreenOpener;

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        // One counter shared by all players, cycling 1 to 100; the game keeps this counter per
        // player.
        containerCounter = containerCounter % 100 + 1;
        int id = containerCounter;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        AbstractContainerMenu menu = containerSupplier.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        ClientScreenOpener opener = clientScreenOpener;
        if (opener != null) opener.open(player, menu, id, containerSupplier.m_5446_(), extraData);
    }

    /** Host API (stand-in only): see the file comment. */
    public static void setClientScreenOpener(ClientScreenOpener opener) {
        clientScreenOpener = opener;
    }

    public interface ClientScreenOpener {
        void open(ServerPlayer player, AbstractContainerMenu serverMenu, int containerId, Component title, FriendlyByteBuf extraData);
    }
}
