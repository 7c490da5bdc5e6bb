/*
 * Forge variant of TimeAnchorAmulet that also implements Curios' ICurioItem, built with item
 * properties m_41487_(1) and m_41486_().
 */
package io.github.jalravan.timeclock.common.item.forge;

import io.github.jalravan.timeclock.common.item.TimeAnchorAmulet;

import net.minecraft.world.item.Item;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class ForgeTimeAnchorAmulet extends TimeAnchorAmulet implements ICurioItem {
    public ForgeTimeAnchorAmulet() {
        super(new Item.Properties().m_41487_(1).m_41486_());
    }
}
