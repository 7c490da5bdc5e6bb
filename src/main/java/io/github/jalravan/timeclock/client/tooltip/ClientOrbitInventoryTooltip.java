/*
 * Client tooltip part that draws the non-empty stacks of an OrbitInventoryTooltip spinning on a
 * circle near the mouse. The get factory builds it only for that tooltip type and returns null for
 * any other. When no stacks are left after filtering, it reports zero size and draws nothing.
 * Otherwise it reserves 64 by 60 pixels.
 */
package io.github.jalravan.timeclock.client.tooltip;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.jalravan.timeclock.common.item.tooltip.OrbitInventoryTooltip;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class ClientOrbitInventoryTooltip implements ClientTooltipComponent {
    private final List<ItemStack> items = new ArrayList<>();

    public ClientOrbitInventoryTooltip(OrbitInventoryTooltip tooltip) {
        // Stacks for which m_41619_ is true are dropped here, so the count and spacing only cover
        // the kept stacks.
        for (ItemStack stack : tooltip.inventory()) {
            if (!stack.m_41619_()) {
                this.items.add(stack);
            }
        }
    }

    @Nullable
    public static ClientTooltipComponent get(TooltipComponent component) {
        if (component instanceof OrbitInventoryTooltip tooltip) {
            return new ClientOrbitInventoryTooltip(tooltip);
        }
        return null;
    }

    @Override
    public int m_142103_() {
        return items.isEmpty() ? 0 : 64;
    }

    @Override
    public int m_142069_(Font font) {
        return items.isEmpty() ? 0 : 60;
    }

    @Override
    public void m_183452_(Font font, int mouseX, int mouseY, GuiGraphics guiGraphics) {
        int count = items.size();
        if (count == 0) return;

        // One full turn takes 4000 units of Util.m_137550_. For example, a value of 1000 gives an
        // angle of π/2.
        float rotation = Util.m_137550_() % 4000L / 4000.0F * (float)Math.PI * 2.0F;
        float radius = 17.0F;
        int centerX = mouseX + 30;
        int centerY = mouseY + 32;
        PoseStack pose = guiGraphics.m_280168_();
        for (int i = 0; i < count; i++) {
            ItemStack stack = this.items.get(i);
            // Items are spread evenly around the circle. With four items their offsets are 0, π/2,
            // π and 3π/2 from the shared rotation.
            float angle = rotation + (float) i * (float) Math.PI * 2.0F / (float) count;
            float dx = (float) Math.cos(angle) * radius;
            float dy = (float) Math.sin(angle) * radius;
            pose.m_85836_();
            // The circle has radius 17 and is centred 30 right and 32 below the given position.
            pose.m_252880_(centerX + dx, centerY + dy, 0.0F);
            // Each item is also turned by its own angle plus π/4, so it tilts as it circles.
            pose.m_252781_(Axis.f_252403_.m_252961_(angle + (float) Math.PI / 4.0F));
            // Drawing at -8,-8 centres the 16-pixel item on the translated point.
            guiGraphics.m_280480_(stack, -8, -8);
            pose.m_85849_();
        }
    }
}
