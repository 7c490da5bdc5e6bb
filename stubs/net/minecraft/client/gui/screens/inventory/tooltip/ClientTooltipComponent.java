// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent:
// one part of a drawn tooltip, with a height, a width, its text and an image drawn below the text.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraftforge.client.gui.ClientTooltipComponentManager;

import org.joml.Matrix4f;

public interface ClientTooltipComponent {
    /** create(text): a one-line text part. */
    static ClientTooltipComponent m_169948_(FormattedCharSequence text) {
        return new ClientTextTooltip(text);
    }

    /** create(component): as Forge patches it, the part a mod's registered factory makes; an unknown component fails. */
    static ClientTooltipComponent m_169950_(TooltipComponent component) {
        // The game handles a bundle tooltip itself before asking mod factories; this stub does
        // not.
        ClientTooltipComponent registered = ClientTooltipComponentManager.createClientTooltipComponent(component);
        if (registered == null) {
            throw new IllegalArgumentException("Unknown TooltipComponent");
        }
        return registered;
    }

    /** getHeight */
    int m_142103_();

    /** getWidth */
    int m_142069_(Font font);

    /** renderText(font, x, y, matrix, buffer) */
    default void m_142440_(Font font, int x, int y, Matrix4f matrix, MultiBufferSource buffer) {
    }

    /** renderImage(font, x, y, graphics) */
    default void m_183452_(Font font, int x, int y, GuiGraphics graphics) {
    }
}
