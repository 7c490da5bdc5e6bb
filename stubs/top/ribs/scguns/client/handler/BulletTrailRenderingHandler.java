// Stand-in for Scorched Guns' top.ribs.scguns.client.handler.BulletTrailRenderingHandler: its bullet
// trails age one step each client tick (end phase) and are dropped when their life is over.
package top.ribs.scguns.client.handler;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.event.TickEvent;

public class BulletTrailRenderingHandler {
    private final List<int[]> trails = new ArrayList<>();

    /** Adds a trail that lives for the given number of ticks. */
    public void add(int life) {
        trails.add(new int[]{life});
    }

    public int getTrailCount() {
        return trails.size();
    }

    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        trails.forEach(t -> t[0]--);
        trails.removeIf(t -> t[0] <= 0);
    }
}
