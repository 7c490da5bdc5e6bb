/*
 * Defines an item subclass whose one added behavior is appending a component built from a fixed
 * key to the tooltip list passed in.
 */
package io.github.jalravan.timeclock.common.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class TimeAnchorAmulet extends Item {
    public TimeAnchorAmulet(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltips, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltips, isAdvanced);
        // Added after the super call, so this entry follows any the superclass puts in the list.
        tooltips.add(Component.m_237115_("tooltip.timeclock.time_anchor_amulet"));
    }
}
