// Stand-in for TaCZ's com.tacz.guns.compat.controllable.ControllableInner: the controller hook run at
// the end of each client tick; the stand-in counts the calls.
package com.tacz.guns.compat.controllable;

public class ControllableInner {
    private static int ticks;

    public static void onClientTickEnd() {
        ticks++;
    }

    public static int getTicks() {
        return ticks;
    }
}
