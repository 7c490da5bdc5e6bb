/*
 * Tooltip data holding the projectile stacks and an optional next projectile, plus a column count
 * for laying them out three per column.
 */
package io.github.jalravan.timeclock.common.item.tooltip;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public record ShootableItemStackTooltip(List<ItemStack> projectiles, Optional<ItemStack> nextProjectile) implements TooltipComponent {
    /**
     * Ceiling of size/3, capped at 9: 7 projectiles give 3 columns, and 30 give 10, capped to 9.
     */
    public int getColumns() {
        int maxColumns = 9;
        int columns = this.projectiles.size() / 3;
        if (this.projectiles.size() % 3 != 0) columns++;
        return Math.min(columns, maxColumns);
    }
}
