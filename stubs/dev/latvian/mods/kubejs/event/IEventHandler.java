// Stand-in for KubeJS's dev.latvian.mods.kubejs.event.IEventHandler: a script's handler for one event.
package dev.latvian.mods.kubejs.event;

@FunctionalInterface
public interface IEventHandler {
    Object onEvent(EventJS event);
}
