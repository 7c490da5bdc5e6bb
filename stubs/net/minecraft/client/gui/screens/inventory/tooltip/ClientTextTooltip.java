// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip: a
// tooltip line of text, as wide as the font measures it and 10 px high, drawn white with a shadow in full light.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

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

    @Override
    public void m_142440_(Font font, int x, int y, Matrix4f matrix, MultiBufferSource buffer) {
        font.m_272191_(text, x, y, -1, true, matrix, buffer, Font.DisplayMode.NORMAL, 0, 15728880);
    }
}
