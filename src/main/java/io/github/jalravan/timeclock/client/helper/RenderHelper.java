/*
 * Static drawing helpers for the HUD overlay and the mod's screens. drawOverlayTooltip anchors
 * lines to a corner of the window chosen in the config and stacks them, and each line goes through
 * drawComponent. drawComponent paints an optional filled background via drawShadow, then the text.
 * Other helpers draw item tooltips, items and 18x18 slot frames taken from the bundle texture.
 */
package io.github.jalravan.timeclock.client.helper;

import io.github.jalravan.timeclock.core.config.ClientConfig;
import io.github.jalravan.timeclock.core.config.TCConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class RenderHelper {
    private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("textures/gui/container/bundle.png");
    /**
     * The starting y is 2 for top layouts and windowHeight - 11 for bottom layouts. For example,
     * with a height of 240 a bottom layout draws its first line at 229 and the next at 218.
     */
    public static void drawOverlayTooltip(Font font, GuiGraphics graphics, List<Component> tooltips, int offsetX, int offsetY, boolean offset) {
        ClientConfig config = TCConfig.client();
        ClientConfig.TooltipPosition position = config.render.tooltip_position;
        Minecraft client = Minecraft.m_91087_();
        int windowWidth = client.m_91268_().m_85445_();
        int windowHeight = client.m_91268_().m_85446_();
        int y = position.isBottom() ? windowHeight - 9 - 2 : 2;
        // When offset is true, the offsetX and offsetY arguments are ignored and the configured
        // values are used instead.
        if (offset) {
            offsetX = config.render.overlay_tooltip_offsetX;
            offsetY = config.render.overlay_tooltip_offsetY;
        }
        // Bottom layouts stack upward. Each line moves 11 in yDirection, which is the
        // text height of 9 plus 2.
        int yDirection = position.isBottom() ? -1 : 1;
        for (Component tooltip : tooltips) {
            // Right layouts align each line separately by its own width. With a window width of
            // 320 and a 50-wide line, x is 268.
            int x = position.isRight() ?
                    windowWidth - font.m_92852_(tooltip) - 2 :
                    2;
            drawComponent(font, x + offsetX, y + offsetY, config.render.overlay_tooltip_color, config.render.overlay_background_color, 2, config.render.overlay_background, tooltip, graphics);
            y += yDirection * 11;
        }
    }

    public static void drawComponent(Font font, int x, int y, Component component, GuiGraphics graphics) {
        // These are the defaults: light grey text on a translucent dark background with a 2-pixel
        // margin.
        drawComponent(font, x, y, 0xE0E0E0, 0x90505050, 2, true, component, graphics);
    }

    /**
     * The text is drawn after the background so that it sits on top. For example, 40-wide text at
     * (10, 20) with a margin of 2 gets a 44x13 fill from (8, 18).
     */
    public static void drawComponent(Font font, int x, int y, int color, int bgColor, int bgMargin, boolean background, Component component, GuiGraphics graphics) {
        if (background) {
            int width = font.m_92852_(component);
            int x1 = x - bgMargin;
            int y1 = y - bgMargin;
            // bgWidth and bgHeight are the width and height that drawShadow expects, not corners.
            // bgMargin pads every side.
            int bgWidth = (width + bgMargin * 2);
            int bgHeight = (9 + bgMargin * 2);
            drawShadow(graphics, x1, y1, bgWidth, bgHeight, bgColor);
        }
        graphics.m_280614_(font, component, x, y, color, false);
    }

    public static void drawShadow(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.m_280509_(x, y, x + width, y + height, color);
    }

    public static void renderComponentTooltip(GuiGraphics graphics, Font font, ItemStack stack, int x, int y) {
        List<Component> tooltips = Screen.m_280152_(Minecraft.m_91087_(), stack);
        // maxWidth is the width of the widest tooltip line, or 0 when there are no lines.
        int maxWidth = tooltips.stream().map(Component::m_7532_).map(ClientTooltipComponent::m_169948_).mapToInt(t -> t.m_142069_(font)).max().orElse(0);
        // The tooltip is shifted left by maxWidth + 19, so its right edge ends left of x instead
        // of covering the point.
        graphics.m_280677_(font, tooltips, stack.m_150921_(), x - maxWidth - 19, y);
    }
    public static void renderItem(GuiGraphics graphics, Font font, ItemStack projectile, int x, int y) {
        // The stack is drawn first, and the second call then draws its overlay at the same
        // position using the font.
        graphics.m_280480_(projectile, x, y);
        graphics.m_280370_(font, projectile, x, y);
    }

    public static void renderSlot(GuiGraphics graphics, int x, int y) {
        // An 18x18 region at u, v 0, 0 is copied from the 128x128 bundle texture.
        graphics.m_280398_(TEXTURE_LOCATION, x, y, 0, 0.0f, 0.0f, 18, 18, 128, 128);
    }
}
