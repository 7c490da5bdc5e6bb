// Stand-in for KubeJS's dev.latvian.mods.kubejs.event.EventGroup: a named group of script events
// ("timeclock"); server(name, type) adds a server-side event; register makes the group known to scripts.
package dev.latvian.mods.kubejs.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class EventGroup {
    private static final Map<String, EventGroup> GROUPS = new LinkedHashMap<>();

    private final String name;
    private final Map<String, EventHandler> handlers = new LinkedHashMap<>();

    private EventGroup(String name) {
        this.name = name;
    }

    public static EventGroup of(String name) {
        return new EventGroup(name);
    }

    /** The registered groups by name. */
    public static synchronized Map<String, EventGroup> getGroups() {
        return Collections.unmodifiableMap(GROUPS);
    }

    public String name() {
        return name;
    }

    public Map<String, EventHandler> getHandlers() {
        return Collections.unmodifiableMap(handlers);
    }

    public EventHandler server(String name, Supplier<Class<? extends EventJS>> eventType) {
        // eventType is ignored; KubeJS keeps it and the server script type on the handler.
        EventHandler handler = new EventHandler(name);
        handlers.put(name, handler);
        return handler;
    }

    public synchronized void register() {
        synchronized (EventGroup.class) {
            GROUPS.put(name, this);
        }
    }
}
