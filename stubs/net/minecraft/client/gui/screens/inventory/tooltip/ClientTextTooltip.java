// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip: a
// tooltip line of text, as wide as the font measures it and 10 px high.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.util.FormattedCharSequence;

public class ClientTextTooltip implements ClientTooltipComponent {
    private final FormattedCharSequence text;

    public ClientTextTooltip(FormattedCharSequence text) {
        this.text = text;
    }

    @Override
    public int m_142103_() {
        return 10;
    }

    @Override
    public int m_142069_(Font font) {
        return font.m_92724_(text);
    }
}
