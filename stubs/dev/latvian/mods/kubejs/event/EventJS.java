// Stand-in for KubeJS's dev.latvian.mods.kubejs.event.EventJS: the base of events handed to scripts.
package dev.latvian.mods.kubejs.event;

public class EventJS {
}
