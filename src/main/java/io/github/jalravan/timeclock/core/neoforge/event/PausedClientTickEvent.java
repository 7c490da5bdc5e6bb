/*
 * Supplies the Pre and Post events posted in place of the regular client tick events while time is
 * paused.
 */
package io.github.jalravan.timeclock.core.neoforge.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public abstract class PausedClientTickEvent extends Event {

    public static class Pre extends ClientTickEvent { }

    public static class Post extends ClientTickEvent { }
}
