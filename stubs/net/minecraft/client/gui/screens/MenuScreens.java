// Stand-in for Minecraft's net.minecraft.client.gui.screens.MenuScreens: maps each menu type to the
// constructor of its screen, and opens that screen when a menu of the type is opened on the client (Forge's
// getScreenFactory hands out the constructor for a menu opened with extra data).
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    /** register(type, constructor) */
    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type,
                                                                                     ScreenConstructor<M, U> constructor) {
        if (SCREENS.put(type, constructor) != null) {
            throw new IllegalStateException("Duplicate registration for " + type);
        }
    }

    /** Forge's getScreenFactory(type, minecraft, containerId, title): the screen constructor registered for the type. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> java.util.Optional<ScreenConstructor<T, ?>> getScreenFactory(
            MenuType<T> type, Minecraft minecraft, int containerId, Component title) {
        return java.util.Optional.ofNullable((ScreenConstructor<T, ?>) SCREENS.get(type));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        /** create(menu, inventory, title) */
        U m_96214_(T menu, Inventory inventory, Component title);
    }
}
