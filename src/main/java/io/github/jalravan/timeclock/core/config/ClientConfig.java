/*
 * Declares client-side settings for AutoConfig under the name client, split into a Render group
 * and a TimeClock group. Field initializers are the defaults, the Jankson @Comment text is written
 * alongside each entry in the file, and the Gui annotations shape how entries appear on the
 * settings screen. TooltipPosition encodes the overlay corner as two yes-or-no questions.
 * ChatFormatting and Color supply packed int color defaults.
 */
package io.github.jalravan.timeclock.core.config;

import java.awt.Color;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

import net.minecraft.ChatFormatting;

@Config(name = "client")
public class ClientConfig implements ConfigData {

    /**
     * Each CollapsibleObject shows as a foldable group on the settings screen and is stored as a
     * nested object under its field name.
     */
    @ConfigEntry.Gui.CollapsibleObject
    public Render render = new Render();
    @ConfigEntry.Gui.CollapsibleObject
    public TimeClock timeclock = new TimeClock();

    public static class Render {
        @ConfigEntry.Gui.Tooltip
        @Comment("Enable the desaturate shader to convert the game graphics into a black and white effect.")
        public boolean desaturate = false;
        @ConfigEntry.Gui.Tooltip
        @Comment("Add overlay of tooltip for mod on the screen.")
        public boolean overlay_tooltip = true;
        @ConfigEntry.Gui.Tooltip
        @Comment("The background of the tooltip overlay.")
        public boolean overlay_background = false;
        @ConfigEntry.Gui.Tooltip
        @Comment("Whether to render time box face.")
        public boolean timebox_face = true;
        @ConfigEntry.Gui.Tooltip
        @Comment("Whether to render time box line.")
        public boolean timebox_line = true;
        @ConfigEntry.Gui.Tooltip
        @Comment("Enable transparency for orbiting blocks in first-person view.")
        public boolean orbit_block_transparency = false;
        /**
         * Read as a percentage, so the default 40 corresponds to 0.4 of full opacity; the bound
         * keeps the GUI entry between 0 and 100.
         */
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
        @Comment("The transparency alpha percentage of orbiting blocks (0 = invisible, 100 = solid).")
        public int orbit_block_transparency_alpha = 40;
        @ConfigEntry.Gui.Tooltip
        @Comment("Enable transparency for orbiting items in first-person view.")
        public boolean orbit_item_transparency = false;
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
        @Comment("The transparency alpha percentage of orbiting items (0 = invisible, 100 = solid).")
        public int orbit_item_transparency_alpha = 40;
        @ConfigEntry.Gui.Tooltip
        @Comment("The X-axis offset of the overlay tooltip.")
        public int overlay_tooltip_offsetX = 0;
        @ConfigEntry.Gui.Tooltip
        @Comment("The Y-axis offset of the overlay tooltip.")
        public int overlay_tooltip_offsetY = 0;
        /**
         * The default comes from ChatFormatting.WHITE through m_126665_; this picker has no alpha
         * channel, unlike the background color below.
         */
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.ColorPicker
        @Comment("The color of the overlay tooltip.")
        public int overlay_tooltip_color = ChatFormatting.WHITE.m_126665_();
        /**
         * Passing true to the Color constructor keeps the top byte of the int as alpha, and getRGB
         * returns it packed, so the alpha in the literal survives to match allowAlpha.
         */
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.ColorPicker(allowAlpha = true)
        @Comment("The color of the overlay tooltip background.")
        public int overlay_background_color = new Color(-1873784752, true).getRGB();
        /**
         * Also an RGB-only picker, defaulting from ChatFormatting.YELLOW in the same way as the
         * tooltip color.
         */
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.ColorPicker
        @Comment("Glowing color of whitelisted entity.")
        public int glowing_color = ChatFormatting.YELLOW.m_126665_();
        @ConfigEntry.Gui.Tooltip
        @Comment("Enable special text rendering effects (such as text gradients and custom animation styles).")
        public boolean special_text_effects = true;
        @ConfigEntry.Gui.Tooltip
        @Comment("Determines which corner of the screen the tooltip overlay will be rendered.")
        public TooltipPosition tooltip_position = TooltipPosition.BOTTOM_RIGHT;
    }

    /**
     * A second group with its own collapsible section, holding the name color flag apart from the
     * render settings.
     */
    public static class TimeClock {
        @ConfigEntry.Gui.Tooltip
        @Comment("Whether the name color of the item changes dynamically.")
        public boolean dynamic_name_color = true;
    }

    /**
     * The two checks together locate the corner: for example TOP_RIGHT gives isBottom false and
     * isRight true, and BOTTOM_LEFT gives isBottom true and isRight false.
     */
    public enum TooltipPosition {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT;

        public boolean isBottom() { return this == BOTTOM_LEFT || this == BOTTOM_RIGHT; }

        public boolean isRight() { return this == TOP_RIGHT || this == BOTTOM_RIGHT; }
    }

}
