// Stand-in for Mahou Tsukai's stepsword.mahoutsukai.client.ClientHandler: its client tick handler, which
// counts the client ticks (at the end phase) that drive the mod's client effects.
package stepsword.mahoutsukai.client;

import net.minecraftforge.event.TickEvent;

public class ClientHandler {
    private int clientTicks;

    public void clientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) clientTicks++;
    }

    public int getClientTicks() {
        return clientTicks;
    }
}
