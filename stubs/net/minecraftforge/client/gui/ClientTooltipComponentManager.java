// Stand-in for Forge's net.minecraftforge.client.gui.ClientTooltipComponentManager: the client tooltip component
// factories mods register through RegisterClientTooltipComponentFactoriesEvent, keyed by TooltipComponent class.
package net.minecraftforge.client.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public final class ClientTooltipComponentManager {
    private static Map<Class<? extends TooltipComponent>, Function<TooltipComponent, ClientTooltipComponent>> factories = Map.of();

    private ClientTooltipComponentManager() {
    }

    /** The client component made by the factory registered for the component's class, or null when none is. */
    public static ClientTooltipComponent createClientTooltipComponent(TooltipComponent component) {
        Function<TooltipComponent, ClientTooltipComponent> factory = factories.get(component.getClass());
        return factory == null ? null : factory.apply(component);
    }

    /** init: the registration event is posted on the mod bus while the client loads; the factories are kept. */
    public static void init(IEventBus modBus) {
        Map<Class<? extends TooltipComponent>, Function<TooltipComponent, ClientTooltipComponent>> registered = new HashMap<>();
        modBus.post(new RegisterClientTooltipComponentFactoriesEvent(registered));
        factories = Map.copyOf(registered);
    }
}
