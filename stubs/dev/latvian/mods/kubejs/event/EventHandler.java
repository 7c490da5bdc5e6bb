// Stand-in for KubeJS's dev.latvian.mods.kubejs.event.EventHandler: one script event; scripts add
// handlers with listen, and post hands an event to each of them in order.
package dev.latvian.mods.kubejs.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class EventHandler {
    private final EventGroup group;
    private final String name;
    private final Supplier<Class<? extends EventJS>> eventType;
    private final List<IEventHandler> handlers = new CopyOnWriteArrayList<>();

    EventHandler(EventGroup group, String name, Supplier<Class<? extends EventJS>> eventType) {
        this.group = group;
        this.name = name;
        this.eventType = eventType;
    }

    public EventGroup getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public Class<? extends EventJS> getEventType() {
        return eventType.get();
    }

    public void listen(IEventHandler handler) {
        handlers.add(handler);
    }

    public void post(EventJS event) {
        for (IEventHandler handler : handlers) handler.onEvent(event);
    }
}
