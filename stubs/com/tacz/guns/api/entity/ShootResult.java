// Stand-in for TaCZ's com.tacz.guns.api.entity.ShootResult: the outcome of a shot.
package com.tacz.guns.api.entity;

/**
 * Only three outcomes; TaCZ's enum also has cooldown, reloading and other refusals.
 */
public enum ShootResult {
    SUCCESS,
    NO_AMMO,
    NOT_GUN
}
