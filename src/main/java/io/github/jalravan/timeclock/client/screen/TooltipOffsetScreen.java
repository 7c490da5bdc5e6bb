/*
 * Shows a preview of the overlay tooltip (current clock mode and, when available, the tickrate) so
 * the user can move it by left-dragging or with W/A/S/D, reset it with Alt+R and store it in the
 * client config with Alt+S. The drag, key and reset handlers change offsetX/offsetY, and the draw
 * method reads them each frame to place the preview. Alt+S sets the saving flag. The per-tick
 * method then moves saveIndicator toward 1, the draw method fades in a saving notice from it, and
 * it clears the flag once the notice is nearly opaque. Closing reopens the screen passed as
 * lastScreen, if one was given.
 */
package io.github.jalravan.timeclock.client.screen;

import io.github.jalravan.timeclock.client.helper.RenderHelper;
import io.github.jalravan.timeclock.common.item.TimeClockItem;
import io.github.jalravan.timeclock.core.config.ClientConfig;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;

import java.util.ArrayList;
import java.util.List;
import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

/**
 * 用于调整叠加提示偏移量的界面
 */
@OnlyIn(Dist.CLIENT)
public class TooltipOffsetScreen extends Screen {
    /**
     * Pixel offset handed to drawOverlayTooltip. It starts at the constructor value and is then
     * changed by drags, keys and the Alt+R reset.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Fade level of the saving notice, moved each tick toward 1 while saving is set and toward 0
     * otherwise. The value from the previous tick is kept in lastSaveIndicator.
     */
    private float saveIndicator;
    private float lastSaveIndicator;
    /**
     * Set by Alt+S, and cleared by the draw method once the notice's alpha reaches 250.
     */
    private boolean saving;
    /**
     * Screen reopened on close. It stays null with the two-argument constructor, and then the
     * superclass close runs instead.
     */
    private Screen lastScreen;

    /**
     * Running sum of drag deltas kept as doubles so small sub-pixel moves add up instead of being
     * lost to rounding; it follows the offset whenever that was set another way.
     */
    private double preciseOffsetX;
    private double preciseOffsetY;

    public TooltipOffsetScreen(int offsetX, int offsetY) {
        super(Component.m_237119_());
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public TooltipOffsetScreen(int offsetX, int offsetY, Screen lastScreen) {
        super(Component.m_237119_());
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.lastScreen = lastScreen;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        int middleX = this.f_96543_ / 2;
        int middleY = this.f_96544_ / 2;

        List<Component> components = Component.m_237119_()
                .m_7220_(Component.m_237115_("info.timeclock.screen.drag"))
                .m_7220_(Component.m_237115_("info.timeclock.screen.reset"))
                .m_7220_(Component.m_237115_("info.timeclock.screen.save"))
                .m_7220_(Component.m_237115_("info.timeclock.screen.exit"))
                .m_7360_();

        // The four hint lines start 35 pixels above the centre and are 11 pixels apart. With
        // middleY 120 they sit at 85, 96, 107 and 118.
        int yPosition = middleY - 35;
        for (Component text : components) {
            RenderHelper.drawComponent(this.f_96547_, middleX - 50, yPosition, text, graphics);
            yPosition += 11;
        }

        if (this.saveIndicator > 0.0F || this.lastSaveIndicator > 0.0F) {
            // The notice level blends lastSaveIndicator into saveIndicator by a client value, is
            // held to the 0..1 range and is then scaled by 255 to give the alpha.
            int alpha = Mth.m_14143_(255f * Mth.m_14036_(Mth.m_14179_(this.f_96541_.m_91296_(), this.lastSaveIndicator, this.saveIndicator), 0.0F, 1.0F));
            // Alpha of 8 or lower is skipped; the saving flag is cleared once the notice is nearly
            // opaque, so the fade then eases back toward zero.
            if (alpha > 8) {
                // Alpha goes into the top byte over light grey. For example, alpha 128 gives
                // 0x80E0E0E0.
                int color = 0xE0E0E0 | alpha << 24 & -16777216;
                // The notice is drawn at the same spot as the first hint line, over it.
                RenderHelper.drawComponent(this.f_96547_, middleX - 50, middleY - 35, color, 0x90505050, 2, true, Component.m_237115_("info.timeclock.screen.saving"), graphics);
                if (alpha >= 250) this.saving = false;
            }
        }

        // The preview is drawn only while f_91074_ is set. If the held stack is not a
        // TimeClockItem, the PAUSE mode name is shown instead.
        if (this.f_96541_.f_91074_ != null) {
            ItemStack stack = TimeClockItem.holdingItem(this.f_96541_.f_91074_);

            String modeName = TimeClockItem.Mode.PAUSE.getName();
            if (stack.m_41720_() instanceof TimeClockItem) {
                modeName = TimeClockItem.Mode.getMode(stack).getName();
            }

            List<Component> tooltips = new ArrayList<>();
            tooltips.add(Component.m_237115_("tooltip.timeclock.timeclock.mode").m_7220_(Component.m_237115_("tooltip.timeclock.timeclock.mode." + modeName)));

            // The tickrate line is added only when TimeData exists for the level.
            TimeData.get(this.f_96541_.f_91073_).ifPresent(data -> tooltips.add(Component.m_237115_("tooltip.timeclock.tickrate")
                    .m_130946_(data.getTickrate() + "")));

            RenderHelper.drawOverlayTooltip(this.f_96547_, graphics, tooltips, offsetX, offsetY, false);
        }
    }

    @Override
    public void m_86600_() {
        this.lastSaveIndicator = this.saveIndicator;
        // Each tick stores the old level and then takes a fifth of the step toward the current
        // goal. From 0 while saving, this gives 0.2, then 0.36, and so on.
        this.saveIndicator = Mth.m_14179_(0.2F, this.saveIndicator, this.saving ? 1.0F : 0.0F);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        boolean handled = false;
        // Only the left button moves the tooltip; other buttons report the drag as unhandled.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // Drag deltas from the left button are added to the offset, which the opening value,
            // keys or a reset may have set since the last drag.
            if (Math.round(this.preciseOffsetX) != this.offsetX) this.preciseOffsetX = this.offsetX;
            if (Math.round(this.preciseOffsetY) != this.offsetY) this.preciseOffsetY = this.offsetY;
            this.preciseOffsetX += dragX;
            this.preciseOffsetY += dragY;

            // Rounding the running sum keeps small moves from being lost. For example, three drags
            // of 0.4 from 10.0 give 10.4 (offset 10), 10.8 (offset 11) and 11.2 (offset 11).
            this.offsetX = (int) Math.round(this.preciseOffsetX);
            this.offsetY = (int) Math.round(this.preciseOffsetY);

            handled = true;
        }

        return handled;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // Lower-casing lets Shift or Caps Lock give the same action. W and S move the tooltip up
        // and down one pixel, A and D move it left and right.
        final char key = Character.toLowerCase(codePoint);
        final boolean isAltPressed = m_96639_();

        switch (key) {
            case 'w' -> this.offsetY--;
            case 's' ->
            {
                if (isAltPressed) {
                    // Writes the offsets to the client config and saves it; the notice fade starts
                    // on the next tick.
                    ClientConfig config = TCConfig.client();
                    config.render.overlay_tooltip_offsetX = this.offsetX;
                    config.render.overlay_tooltip_offsetY = this.offsetY;
                    AutoConfig.getConfigHolder(TCConfig.ClientConfigProvider.class).save();

                    this.saving = true;
                } else
                    this.offsetY++;
            }
            case 'a' -> this.offsetX--;
            case 'd' -> this.offsetX++;
            // A plain R does nothing; only Alt+R puts the tooltip back at 0,0.
            case 'r' ->
            {
                if (isAltPressed) {
                    this.offsetX = 0;
                    this.offsetY = 0;
                }
            }
        }

        // Every character is passed on to the superclass, whether or not it was handled here, and
        // the superclass result is returned.
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    public void m_7379_() {
        if (lastScreen != null)
            f_96541_.m_91152_(lastScreen);
        else
            super.m_7379_();
    }
}
