package io.github.jalravan.timeclock.core.forge.compat.ironsspellbooks.items;

import io.github.jalravan.timeclock.common.item.ICommonStaff;

import net.minecraft.world.item.Item;

/**
 * The mod's staff. Being an ICommonStaff is all it adds: casting a long spell with it in hand
 * skips the cast time and the cooldown (see AbstractSpellMixin).
 */
public class CommonStaffItem extends Item implements ICommonStaff {
    /**
     * Takes the properties as given; the one-per-stack and fire-resistant settings come from
     * TCSpellRegistry.
     */
    public CommonStaffItem(Item.Properties properties) {
        super(properties);
    }
}
