// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent:
// one part of a drawn tooltip, with a height, a width and an image drawn below the text.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.FormattedCharSequence;

public interface ClientTooltipComponent {
    /** create(text): a one-line text part. */
    static ClientTooltipComponent m_169948_(FormattedCharSequence text) {
        return new ClientTextTooltip(text);
    }

    /** getHeight */
    int m_142103_();

    /** getWidth */
    int m_142069_(Font font);

    /** renderImage(font, x, y, graphics) */
    default void m_183452_(Font font, int x, int y, GuiGraphics graphics) {
    }
}
