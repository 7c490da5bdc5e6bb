// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus. The working bus is
// net.minecraftforge.eventbus.EventBus (create one with `new EventBus()`).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods; any other object its instance @SubscribeEvent methods. */
    void register(Object target);

    /** Adds a listener; the event type is the lambda's / method reference's parameter type. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Delivers the event to every matching listener; returns true if the event ended up cancelled. */
    boolean post(Event event);
}
