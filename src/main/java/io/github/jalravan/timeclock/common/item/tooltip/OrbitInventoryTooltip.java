/*
 * Tooltip component record carrying a fixed list of item stacks for a tooltip renderer to draw.
 */
package io.github.jalravan.timeclock.common.item.tooltip;

import net.minecraft.core.NonNullList;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public record OrbitInventoryTooltip(NonNullList<ItemStack> inventory) implements TooltipComponent {

}
