// Stand-in for KubeJS's dev.latvian.mods.kubejs.event.EventHandler: one script event; scripts add
// handlers with listen, and post hands an event to each of them in order.
package dev.latvian.mods.kubejs.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventHandler {
    private final String name;
    private final List<IEventHandler> handlers = new CopyOnWriteArrayList<>();

    EventHandler(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void listen(IEventHandler handler) {
        handlers.add(handler);
    }

    public void post(EventJS event) {
        for (IEventHandler handler : handlers) handler.onEvent(event);
    }
}
