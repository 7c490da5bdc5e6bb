// Stand-in for TaCZ's com.tacz.guns.api.item.IGun: an item that is a gun, with its fire mode, gun id and rounds
// left per stack.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.gun.FireMode;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IGun {
    FireMode getFireMode(ItemStack stack);

    ResourceLocation getGunId(ItemStack stack);

    int getCurrentAmmoCount(ItemStack stack);

    void reduceCurrentAmmoCount(ItemStack stack);
}
