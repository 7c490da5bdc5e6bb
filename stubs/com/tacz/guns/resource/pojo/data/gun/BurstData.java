// Stand-in for TaCZ's com.tacz.guns.resource.pojo.data.gun.BurstData: whether burst mode keeps firing while held.
package com.tacz.guns.resource.pojo.data.gun;

public class BurstData {
    private final boolean continuousShoot;

    public BurstData(boolean continuousShoot) {
        this.continuousShoot = continuousShoot;
    }

    public boolean isContinuousShoot() {
        return continuousShoot;
    }
}
