/*
 * Lets the player edit six values kept in the stack's "BoxData" compound tag: color, alpha, speed,
 * tick, block size and entity size multiplier. Each box is filled from that tag or from a default,
 * and every edit re-runs validate, which turns bad boxes red and enables the save button only when
 * all six pass. Rendering adds right-aligned labels, a color swatch for a valid hex value and a
 * seconds or permanent readout beside the tick box. Saving parses the boxes into a new tag, sends
 * it to the server in an UpdateBoxDataC2SPacket and closes the screen; the stack itself is not
 * written here.
 */
package io.github.jalravan.timeclock.client.screen;

import io.github.jalravan.timeclock.core.networking.ModPackets;
import io.github.jalravan.timeclock.core.networking.packets.UpdateBoxDataC2SPacket;
import io.github.jalravan.timeclock.core.platform.NetworkPlatform;

import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class BoxDataMenuScreen extends Screen {
    private final ItemStack stack;
    private EditBox colorInput;
    private EditBox alphaInput;
    private EditBox speedInput;
    private EditBox tickInput;
    private EditBox sizeInput;
    private EditBox multiplierInput;
    private Button saveButton;

    /**
     * Accepts exactly six hex digits with an optional leading '#', so "#FFAA00" and "ffaa00" pass
     * but "FFF" fails; callers strip the '#' with replace rather than reading the group.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("^#?([A-Fa-f0-9]{6})$");
    private static final Pattern INT_PATTERN = Pattern.compile("^[0-9]+$");
    /**
     * Ticks may be negative; zero or below is shown as permanent in the render preview. At most
     * nine digits, so the value always fits in an int.
     */
    private static final Pattern INT_SIGNED_PATTERN = Pattern.compile("^-?[0-9]{1,9}$");

    public BoxDataMenuScreen(ItemStack stack) {
        super(Component.m_237115_("gui.box_data.edit"));
        this.stack = stack;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int startY = 40;
        int rowHeight = 24;

        // 1. Color Input
        colorInput = new EditBox(this.f_96547_, centerX - 100, startY, 175, 16, Component.m_237115_("gui.box_data.color"));
        // %06X pads to six uppercase digits, so the default 0xFFAA00 shows "FFAA00" and 0x00FF00
        // shows "00FF00", which lets stored colors up to 0xFFFFFF pass HEX_PATTERN.
        colorInput.m_94144_(String.format("%06X", getNBTInt("color", 0xFFAA00)));
        // Each box's value is set before its callback is attached, and the callback re-checks the
        // whole form, so one edit can enable or disable save depending on all six fields.
        colorInput.m_94151_(s -> validate());
        this.m_7787_(colorInput);

        // 2. Alpha Input
        alphaInput = new EditBox(this.f_96547_, centerX - 100, startY + rowHeight, 200, 16, Component.m_237115_("gui.box_data.alpha"));
        alphaInput.m_94144_(String.valueOf(getNBTFloat("alpha", 0.3f)));
        alphaInput.m_94151_(s -> validate());
        this.m_7787_(alphaInput);

        // 3. Speed Input (Double)
        speedInput = new EditBox(this.f_96547_, centerX - 100, startY + rowHeight * 2, 200, 16, Component.m_237115_("gui.box_data.speed"));
        speedInput.m_94144_(String.valueOf(getNBTDouble("speed", 1.0)));
        speedInput.m_94151_(s -> validate());
        this.m_7787_(speedInput);

        // 4. Tick Input (Int)
        tickInput = new EditBox(this.f_96547_, centerX - 100, startY + rowHeight * 3, 200, 16, Component.m_237115_("gui.box_data.tick"));
        tickInput.m_94144_(String.valueOf(getNBTInt("tick", 100)));
        tickInput.m_94151_(s -> validate());
        this.m_7787_(tickInput);

        // 5. Size Input (Float)
        sizeInput = new EditBox(this.f_96547_, centerX - 100, startY + rowHeight * 4, 200, 16, Component.m_237115_("gui.box_data.block_size"));
        sizeInput.m_94144_(String.valueOf(getNBTFloat("block_size", 5.0f)));
        sizeInput.m_94151_(s -> validate());
        this.m_7787_(sizeInput);

        // 6. Multiplier Input (Float)
        multiplierInput = new EditBox(this.f_96547_, centerX - 100, startY + rowHeight * 5, 200, 16, Component.m_237115_("gui.box_data.entity_size_multiplier"));
        multiplierInput.m_94144_(String.valueOf(getNBTFloat("entity_size_multiplier", 1.5f)));
        multiplierInput.m_94151_(s -> validate());
        this.m_7787_(multiplierInput);

        // 7. Buttons
        saveButton = Button.m_253074_(Component.m_237115_("gui.done"), b -> save())
                .m_252794_(centerX - 102, startY + rowHeight * 7).m_253046_(100, 20).m_253136_();
        // Kept in a field because validate toggles its active flag, so it must be built before the
        // validate call at the end.
        this.m_142416_(saveButton);

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), b -> this.m_7379_())
                .m_252794_(centerX + 2, startY + rowHeight * 7).m_253046_(100, 20).m_253136_());


        // Runs once after every widget exists, so the loaded values get their colors and save
        // starts in the right state.
        validate();
    }

    /**
     * Checks color against HEX_PATTERN, tick against INT_SIGNED_PATTERN, and the rest by trying
     * Float or Double parsing, so any text those parsers accept, such as "1e3", counts as valid;
     * each box is then colored white or red.
     */
    private void validate() {
        boolean colorValid = HEX_PATTERN.matcher(colorInput.m_94155_()).matches();
        boolean alphaValid = isFloat(alphaInput.m_94155_());
        boolean speedValid = isDouble(speedInput.m_94155_());
        boolean tickValid = INT_SIGNED_PATTERN.matcher(tickInput.m_94155_()).matches();
        boolean sizeValid = isFloat(sizeInput.m_94155_());
        boolean multiplierValid = isFloat(multiplierInput.m_94155_());

        colorInput.m_94202_(colorValid ? ChatFormatting.WHITE.m_126665_() : ChatFormatting.RED.m_126665_());
        alphaInput.m_94202_(alphaValid ? ChatFormatting.WHITE.m_126665_() : ChatFormatting.RED.m_126665_());
        speedInput.m_94202_(speedValid ? ChatFormatting.WHITE.m_126665_() : ChatFormatting.RED.m_126665_());
        tickInput.m_94202_(tickValid ? ChatFormatting.WHITE.m_126665_() : ChatFormatting.RED.m_126665_());
        sizeInput.m_94202_(sizeValid ? ChatFormatting.WHITE.m_126665_() : ChatFormatting.RED.m_126665_());
        multiplierInput.m_94202_(multiplierValid ? ChatFormatting.WHITE.m_126665_() : ChatFormatting.RED.m_126665_());

        // Save is active only when all six checks pass, which is what lets save() parse every box
        // without catching exceptions.
        saveButton.f_93623_ = colorValid && alphaValid && speedValid && tickValid && sizeValid && multiplierValid;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first so everything after it lands on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        int centerX = this.f_96543_ / 2;
        int startY = 40;
        int rowHeight = 24;

        graphics.m_280653_(this.f_96547_, this.f_96539_, centerX, 15, 0xFFFFFF);

        // Labels
        drawLabel(graphics, Component.m_237115_("gui.box_data.color"), centerX - 105, startY + 4);
        drawLabel(graphics, Component.m_237115_("gui.box_data.alpha"), centerX - 105, startY + rowHeight + 4);
        drawLabel(graphics, Component.m_237115_("gui.box_data.speed"), centerX - 105, startY + rowHeight * 2 + 4);
        drawLabel(graphics, Component.m_237115_("gui.box_data.tick"), centerX - 105, startY + rowHeight * 3 + 4);
        drawLabel(graphics, Component.m_237115_("gui.box_data.block_size"), centerX - 105, startY + rowHeight * 4 + 4);
        drawLabel(graphics, Component.m_237115_("gui.box_data.entity_size_multiplier"), centerX - 105, startY + rowHeight * 5 + 4);


        // The color box is only 175 wide, ending at centerX + 75, leaving room for this swatch at
        // centerX + 80 to + 100; OR-ing 0xFF000000 makes it opaque, so "#FFAA00" fills with
        // 0xFFFFAA00, and the outline is one pixel larger on each side.
        if (HEX_PATTERN.matcher(colorInput.m_94155_()).matches()) {
            int color = Integer.parseInt(colorInput.m_94155_().replace("#", ""), 16);
            graphics.m_280509_(centerX + 80, startY, centerX + 100, startY + 16, 0xFF000000 | color);
            graphics.m_280637_(centerX + 79, startY - 1, 22, 18, 0xFFFFFFFF);
        }

        // The six boxes were registered with m_7787_ rather than m_142416_ like the buttons, and
        // are drawn here by hand after the labels and swatch.
        colorInput.m_88315_(graphics, mouseX, mouseY, partialTick);
        alphaInput.m_88315_(graphics, mouseX, mouseY, partialTick);
        speedInput.m_88315_(graphics, mouseX, mouseY, partialTick);
        tickInput.m_88315_(graphics, mouseX, mouseY, partialTick);
        sizeInput.m_88315_(graphics, mouseX, mouseY, partialTick);
        multiplierInput.m_88315_(graphics, mouseX, mouseY, partialTick);

        String tickText = tickInput.m_94155_();
        // The nine-digit limit keeps parseInt in int range; at 20 ticks per second, 100 shows "=
        // 5.0s", while 0 or -5 shows the permanent text.
        if (INT_SIGNED_PATTERN.matcher(tickText).matches()) {
            int tickValue = Integer.parseInt(tickText);
            if (tickValue <= 0) {
                graphics.m_280488_(this.f_96547_, "= " + Component.m_237115_("gui.box_data.tick.permanent").getString(),
                        centerX + 102, startY + rowHeight * 3 + 4, 0xA0A0A0);
            } else {
                float seconds = tickValue / 20.0f;
                graphics.m_280488_(this.f_96547_, "= " + seconds + "s", centerX + 102, startY + rowHeight * 3 + 4, 0xA0A0A0);
            }
        }
    }

    private void drawLabel(GuiGraphics g, Component text, int x, int y) {
        // Subtracting the text width from x makes the label's right edge end at x.
        g.m_280430_(this.f_96547_, text, x - this.f_96547_.m_92852_(text), y, 0xA0A0A0);
    }

    private boolean isFloat(String s) {
        if (s != null && !s.isEmpty()) {
            try { Float.parseFloat(s); return true; } catch (NumberFormatException e) { return false; }
        }
        return false;
    }
    private boolean isDouble(String s) {
        if (s != null && !s.isEmpty()) {
            try { Double.parseDouble(s); return true; } catch (NumberFormatException e) { return false; }
        }
        return false;
    }
    /**
     * The default is used only when the stack has no tag or no "BoxData" entry; once "BoxData"
     * exists, a key missing inside it yields whatever the tag lookup returns instead of def.
     */
    private int getNBTInt(String key, int def) { return stack.m_41782_() && stack.m_41783_().m_128441_("BoxData") ? stack.m_41783_().m_128469_("BoxData").m_128451_(key) : def; }
    private double getNBTDouble(String key, double def) { return stack.m_41782_() && stack.m_41783_().m_128441_("BoxData") ? stack.m_41783_().m_128469_("BoxData").m_128459_(key) : def; }
    private float getNBTFloat(String key, float def) { return stack.m_41782_() && stack.m_41783_().m_128441_("BoxData") ? stack.m_41783_().m_128469_("BoxData").m_128457_(key) : def; }

    /**
     * Builds a fresh tag with all six keys, storing color as the int parsed from the hex digits,
     * e.g. "FFAA00" becomes 16755200.
     */
    private void save() {
        CompoundTag data = new CompoundTag();
        data.m_128405_("color", Integer.parseInt(colorInput.m_94155_().replace("#", ""), 16));
        data.m_128350_("alpha", Float.parseFloat(alphaInput.m_94155_()));
        data.m_128347_("speed", Double.parseDouble(speedInput.m_94155_()));
        data.m_128405_("tick", Integer.parseInt(tickInput.m_94155_()));
        data.m_128350_("block_size", Float.parseFloat(sizeInput.m_94155_()));
        data.m_128350_("entity_size_multiplier", Float.parseFloat(multiplierInput.m_94155_()));

        // Only the tag travels to the server; the local stack is left as it was before the screen
        // closes.
        NetworkPlatform.sendToServer(new UpdateBoxDataC2SPacket(ModPackets.UPDATE_DATA, data));
        this.m_7379_();
    }
}
