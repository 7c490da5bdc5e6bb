// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources: makes the damage sources the mod uses.
// A level hands one out (Level.m_269111_).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    public DamageSources() {
    }

    public DamageSource m_269390_(Entity projectile, Entity thrower) {
        return new DamageSource("thrown", projectile, thrower);
    }

    public DamageSource m_269418_(AbstractArrow arrow, Entity shooter) {
        return new DamageSource("arrow", arrow, shooter);
    }

    /** playerAttack: a player's melee hit. */
    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player, player);
    }

    public DamageSource m_269285_(Entity attacker) {
        return new DamageSource("sonic_boom", attacker, attacker);
    }
}
