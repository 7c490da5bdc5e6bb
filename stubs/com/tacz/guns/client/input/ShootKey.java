// Stand-in for TaCZ's com.tacz.guns.client.input.ShootKey: the shoot key mapping (left mouse button).
package com.tacz.guns.client.input;

import net.minecraft.client.KeyMapping;

public class ShootKey {
    public static final KeyMapping SHOOT_KEY = new KeyMapping("key.tacz.shoot.desc", 0, "key.category.tacz");
}
