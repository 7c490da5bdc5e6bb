// Stand-in for Forge's net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent:
// client mod-bus event; register maps a TooltipComponent class to the factory of its client component,
// in the map it is given (Forge's ClientTooltipComponentManager keeps them).
package net.minecraftforge.client.event;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.eventbus.api.Event;

public class RegisterClientTooltipComponentFactoriesEvent extends Event {
    private final Map<Class<? extends TooltipComponent>, Function<TooltipComponent, ClientTooltipComponent>> factories;

    public RegisterClientTooltipComponentFactoriesEvent(Map<Class<? extends TooltipComponent>, Function<TooltipComponent, ClientTooltipComponent>> factories) {
        this.factories = factories;
    }

    public <T extends TooltipComponent> void register(Class<T> type, Function<? super T, ? extends ClientTooltipComponent> factory) {
        if (factories.containsKey(type)) throw new IllegalStateException("Duplicate tooltip component factory for " + type.getName());
        factories.put(type, component -> factory.apply(type.cast(component)));
    }
}
