// Stand-in for TaCZ's com.tacz.guns.resource.pojo.data.gun.GunData: a gun's data (its burst settings).
package com.tacz.guns.resource.pojo.data.gun;

public class GunData {
    private final BurstData burstData;

    public GunData(BurstData burstData) {
        this.burstData = burstData;
    }

    public BurstData getBurstData() {
        return burstData;
    }
}
