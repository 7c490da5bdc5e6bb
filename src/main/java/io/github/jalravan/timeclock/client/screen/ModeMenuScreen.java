/*
 * Lets the player pick a TimeClockItem mode and, for any mode but PAUSE, a custom tickrate. One
 * button per Mode switches currentMode and reloads that mode's stored rate into the text box. Each
 * edit is checked against per-mode bounds, and only in-range values reach currentValue. Done
 * writes the mode and rate to the stack, sends the stack's mode data to the server and closes the
 * screen.
 */
package io.github.jalravan.timeclock.client.screen;

import io.github.jalravan.timeclock.common.item.TimeClockItem;
import io.github.jalravan.timeclock.core.networking.ModPackets;
import io.github.jalravan.timeclock.core.networking.packets.ModeMenuChangeC2SPacket;
import io.github.jalravan.timeclock.core.platform.NetworkPlatform;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class ModeMenuScreen extends Screen {
    private final ItemStack stack;
    private TimeClockItem.Mode currentMode;
    /**
     * Holds the last value validateInput accepted, not necessarily the box text, so an
     * out-of-range edit leaves the earlier value in place for save.
     */
    private float currentValue;
    private EditBox inputField;

    public ModeMenuScreen(ItemStack stack) {
        super(Component.m_237115_("item.timeclock.timeclock"));
        this.stack = stack;
        this.currentMode = TimeClockItem.Mode.getMode(stack);
        this.currentValue = readValueFromNBT(currentMode);
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        int buttonWidth = 60;


        // The first button starts 130 pixels left of center, and each next one is 65 further
        // right, a 60-pixel width plus a 5-pixel gap.
        int startX = centerX - (buttonWidth * 2) - 10;

        for (int i = 0; i < TimeClockItem.Mode.values().length; i++) {
            TimeClockItem.Mode modeValue = TimeClockItem.Mode.values()[i];
            int xOffset = startX + (i * (buttonWidth + 5));

            this.m_142416_(Button.m_253074_(
                    Component.m_237115_("tooltip.timeclock.timeclock.mode." + modeValue.getName()),
                    button -> {
                        // Switching mode reloads that mode's stored rate, dropping any unsaved
                        // edit made for the previous mode.
                        this.currentMode = modeValue;
                        this.currentValue = readValueFromNBT(modeValue);
                        updateInputField();
                    }
            ).m_252987_(xOffset, centerY - 20, buttonWidth, 20).m_253136_());
        }

        this.inputField = new EditBox(this.f_96547_, centerX - 50, centerY + 15, 100, 20, Component.m_237119_());
        this.inputField.m_94199_(8);
        this.inputField.m_94151_(this::validateInput);
        this.m_142416_(this.inputField);

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> save())
                .m_252794_(this.f_96543_ / 2 - 40, this.f_96544_ - 30).m_253046_(80, 20).m_253136_());

        // Called last so the box reflects the mode read in the constructor.
        updateInputField();
    }

    private float readValueFromNBT(TimeClockItem.Mode mode) {
        // PAUSE has no custom rate, so its fixed tickrate field is used.
        if (mode == TimeClockItem.Mode.PAUSE) return mode.tickrate;
        return TimeClockItem.Mode.getCustomTickrate(stack, mode);
    }

    private void updateInputField() {
        if (currentMode == TimeClockItem.Mode.PAUSE) {
            // For PAUSE the box is switched off with m_94194_(false) and its text is left
            // unchanged.
            this.inputField.m_94194_(false);
        } else {
            this.inputField.m_94194_(true);
            this.inputField.m_94144_(String.valueOf(this.currentValue));
            // Validating at once keeps the box color and currentValue in step with the new text.
            validateInput(this.inputField.m_94155_());
        }
    }

    private void validateInput(String text) {
        try {
            float val = Float.parseFloat(text);
            // Per-mode bounds; only values inside them are kept
            float min = (currentMode == TimeClockItem.Mode.SLOW) ? 1 : (currentMode == TimeClockItem.Mode.BULLET) ? 0.1f : 20;
            float max = (currentMode == TimeClockItem.Mode.SLOW || currentMode == TimeClockItem.Mode.BULLET) ? 20 : 100;

            if (val >= min && val <= max) {
                this.inputField.m_94202_(ChatFormatting.WHITE.m_126665_());
                this.currentValue = val;
            } else {
                this.inputField.m_94202_(ChatFormatting.RED.m_126665_());
            }
        } catch (NumberFormatException e) {
            this.inputField.m_94202_(ChatFormatting.RED.m_126665_());
        }
    }

    private void save() {
        // The stack is updated first because writeModeData reads the mode and rate back from it
        // for the packet.
        TimeClockItem.Mode.setMode(stack, currentMode);
        if (currentMode != TimeClockItem.Mode.PAUSE) {
            TimeClockItem.Mode.setCustomTickrate(stack, currentMode, currentValue);
        }
        NetworkPlatform.sendToServer(new ModeMenuChangeC2SPacket(ModPackets.UPDATE_MODE, TimeClockItem.Mode.writeModeData(stack)));
        // Clears the screen entirely rather than returning to an earlier one.
        this.f_96541_.m_91152_(null);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(null);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // Draws the mode caption in gold with the current mode name in yellow, 50 pixels above
        // center.
        guiGraphics.m_280653_(this.f_96547_,
                Component.m_237115_("tooltip.timeclock.timeclock.mode").m_7220_(
                        Component.m_237115_("tooltip.timeclock.timeclock.mode." + currentMode.getName()).m_130940_(ChatFormatting.YELLOW)
                ).m_130940_(ChatFormatting.GOLD),
                this.f_96543_ / 2, this.f_96544_ / 2 - 50, 0xFFFFFF
        );
    }
}
