// Stand-in for TaCZ's com.tacz.guns.api.item.gun.FireMode.
package com.tacz.guns.api.item.gun;

public enum FireMode {
    AUTO,
    SEMI,
    BURST
}
