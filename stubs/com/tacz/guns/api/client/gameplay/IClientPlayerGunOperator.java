// Stand-in for TaCZ's com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator: the local player's gun
// actions. fromLocalPlayer gives each player one operator; draw remembers the stack drawn from; shoot fires the
// gun in the main hand when it has a round left (spending it, counting the shots), and is refused otherwise.
package com.tacz.guns.api.client.gameplay;

import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public interface IClientPlayerGunOperator {
    void draw(ItemStack lastItem);

    ShootResult shoot();

    static IClientPlayerGunOperator fromLocalPlayer(LocalPlayer player) {
        return Operators.get(player);
    }

    final class Operators implements IClientPlayerGunOperator {
        private static final Map<LocalPlayer, Operators> OPERATORS = new WeakHashMap<>();

        private final LocalPlayer player;
        private ItemStack lastDrawnFrom = ItemStack.f_41583_;
        private int shots;

        private Operators(LocalPlayer player) {
            this.player = player;
        }

        static synchronized Operators get(LocalPlayer player) {
            return OPERATORS.computeIfAbsent(player, Operators::new);
        }

        @Override
        public void draw(ItemStack lastItem) {
            this.lastDrawnFrom = lastItem;
        }

        @Override
        public ShootResult shoot() {
            ItemStack stack = player.m_21205_();
            if (!(stack.m_41720_() instanceof IGun gun)) return ShootResult.NOT_GUN;
            if (gun.getCurrentAmmoCount(stack) <= 0) return ShootResult.NO_AMMO;
            gun.reduceCurrentAmmoCount(stack);
            shots++;
            return ShootResult.SUCCESS;
        }

        public ItemStack getLastDrawnFrom() {
            return lastDrawnFrom;
        }

        public int getShots() {
            return shots;
        }
    }
}
