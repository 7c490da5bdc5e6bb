// Stand-in for TaCZ's com.tacz.guns.client.gameplay.LocalPlayerSprint: set while shooting to stop sprinting.
package com.tacz.guns.client.gameplay;

public class LocalPlayerSprint {
    public static boolean stopSprint = false;
}
