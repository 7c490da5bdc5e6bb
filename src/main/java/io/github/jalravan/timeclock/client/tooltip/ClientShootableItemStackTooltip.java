/*
 * Client tooltip part that shows a green title line, with the projectile stacks in a grid of
 * 18-pixel slots below it. Any slot whose item matches the next projectile gets a highlight, and
 * that next projectile's own tooltip is drawn after the grid. The title colour comes from
 * DynamicColorHelper at draw time. The reported width and height follow from the column count and
 * the number of projectiles.
 */
package io.github.jalravan.timeclock.client.tooltip;

import io.github.jalravan.timeclock.client.helper.RenderHelper;
import io.github.jalravan.timeclock.common.item.tooltip.ShootableItemStackTooltip;
import io.github.jalravan.timeclock.core.helper.DynamicColorHelper;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ClientShootableItemStackTooltip implements ClientTooltipComponent {
    private static final Component TEXT = Component.m_237115_("tooltip.timeclock.arrow").m_130940_(ChatFormatting.GREEN);
    private static final int SLOT_SIZE = 18;
    private final int columns;
    private final List<ItemStack> projectiles;
    /**
     * When this is empty, no slot is highlighted and no extra tooltip is drawn.
     */
    private final Optional<ItemStack> nextProjectile;

    public ClientShootableItemStackTooltip(ShootableItemStackTooltip tooltip) {
        this.columns = tooltip.getColumns();
        this.projectiles = tooltip.projectiles();
        this.nextProjectile = tooltip.nextProjectile();
    }

    @Nullable
    public static ClientTooltipComponent get(TooltipComponent component) {
        if (component instanceof ShootableItemStackTooltip tooltip) {
            return new ClientShootableItemStackTooltip(tooltip);
        }
        return null;
    }

    @Override
    public void m_183452_(Font font, int tooltipX, int tooltipY, @NotNull GuiGraphics graphics) {
        int slotSize = SLOT_SIZE;
        int x = tooltipX;
        // The grid starts below one font line plus 3 pixels, leaving room for the title.
        int y = tooltipY + font.f_92710_ + 3;

        for (ItemStack projectile : this.projectiles) {
            RenderHelper.renderSlot(graphics, x - 1, y - 1);
            RenderHelper.renderItem(graphics, font, projectile, x, y);
            int finalX = x;
            int finalY = y;

            this.nextProjectile.ifPresent(nextProjectile -> {
                // The match is by item, so several slots holding the same item are all
                // highlighted.
                if (nextProjectile.m_150930_(projectile.m_41720_())) {
                    AbstractContainerScreen.m_280359_(graphics, finalX, finalY, 0);
                }
            });

            x += slotSize;
            // The position wraps after a full row. With 4 columns, the fifth item goes back to
            // tooltipX and moves down 18 pixels.
            if (x >= tooltipX + slotSize * columns) {
                x = tooltipX;
                y += slotSize;
            }
        }

        this.nextProjectile.ifPresent(nextProjectile -> {
            RenderHelper.renderComponentTooltip(graphics, font, nextProjectile, tooltipX, tooltipY);
        });

        MutableComponent coloredName = DynamicColorHelper.applyDynamicColor(TEXT, DynamicColorHelper.ColorType.GREEN);

        // The title is drawn last at the top-left corner, with its colour re-applied on every
        // draw.
        graphics.m_280430_(font, coloredName, tooltipX, tooltipY, 0);
    }

    @Override
    public int m_142103_() {
        int columns = this.columns;
        // Rows are rounded up. For example, 5 projectiles in 4 columns give 2 rows, so the height
        // is 2*18+15 = 51, and no projectiles give a height of 15.
        int rows = (projectiles.size() + columns - 1) / columns;

        return rows * SLOT_SIZE + 2 + 10 + 3;
    }

    @Override
    public int m_142069_(Font font) {
        int width = columns * SLOT_SIZE;
        int textWidth = font.m_92852_(TEXT);

        // The width is the wider of the slot grid and the title text.
        return Math.max(width, textWidth);
    }
}
