// Stand-in for TaCZ's com.tacz.guns.api.TimelessAPI: looks up guns by id. The stand-in's gun packs are
// what registerGun adds; getGunDisplay finds the display of the gun a stack holds (an IGun item).
package com.tacz.guns.api;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.resource.GunDisplayInstance;
import com.tacz.guns.resource.index.CommonGunIndex;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class TimelessAPI {
    private static final Map<ResourceLocation, CommonGunIndex> COMMON = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, GunDisplayInstance> DISPLAY = new ConcurrentHashMap<>();

    /** Stand-in gun pack loading: makes a gun id known with its data and display. */
    public static void registerGun(ResourceLocation gunId, CommonGunIndex index, GunDisplayInstance display) {
        COMMON.put(gunId, index);
        DISPLAY.put(gunId, display);
    }

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) {
        return Optional.ofNullable(COMMON.get(gunId));
    }

    public static Optional<GunDisplayInstance> getGunDisplay(ItemStack stack) {
        if (!(stack.m_41720_() instanceof IGun gun)) return Optional.empty();
        ResourceLocation id = gun.getGunId(stack);
        return id == null ? Optional.empty() : Optional.ofNullable(DISPLAY.get(id));
    }
}
