// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox: a one-line text field with a
// value, a maximum length (default 32), a text colour, visibility and a responder called on every change;
// typed characters are inserted at the cursor while it is focused, Backspace and Delete remove one.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private int textColor = 0xE0E0E0;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setValue: cut to the maximum length, cursor moved to the end. */
    public void m_94144_(String text) {
        this.value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        this.cursorPos = value.length();
        onValueChange(value);
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** setMaxLength: a longer current value is cut. */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            this.value = value.substring(0, maxLength);
            this.cursorPos = Math.min(cursorPos, maxLength);
            onValueChange(value);
        }
    }

    /** setVisible */
    public void m_94194_(boolean visible) {
        this.f_93624_ = visible;
    }

    /** setTextColor */
    public void m_94202_(int color) {
        this.textColor = color;
    }

    /** Stand-in only: the colour last set with setTextColor, so the host can read it. */
    public int getTextColor() {
        return textColor;
    }

    /** insertText at the cursor, as much as fits. */
    public void m_94164_(String text) {
        int room = maxLength - value.length();
        String inserted = text.length() > room ? text.substring(0, Math.max(room, 0)) : text;
        this.value = value.substring(0, cursorPos) + inserted + value.substring(cursorPos);
        this.cursorPos += inserted.length();
        onValueChange(value);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!f_93624_ || !f_93623_ || !m_93696_() || Character.isISOControl(codePoint) || codePoint == '\u00a7') {
            return false;
        }
        m_94164_(Character.toString(codePoint));
        return true;
    }

    /** keyPressed: Backspace deletes the character before the cursor, Delete the one after it. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!f_93624_ || !f_93623_ || !m_93696_()) {
            return false;
        }
        // Only Backspace and Delete are handled here. The game also moves the cursor with arrows,
        // Home and End, and handles select all, copy, cut and paste.
        int from = keyCode == GLFW.GLFW_KEY_BACKSPACE ? cursorPos - 1 : keyCode == GLFW.GLFW_KEY_DELETE ? cursorPos : -1;
        if (from >= 0 && from < value.length()) {
            this.value = value.substring(0, from) + value.substring(from + 1);
            this.cursorPos = from;
            onValueChange(value);
        }
        return keyCode == GLFW.GLFW_KEY_BACKSPACE || keyCode == GLFW.GLFW_KEY_DELETE;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        m_93692_(true);
    }

    private void onValueChange(String newValue) {
        if (responder != null) {
            responder.accept(newValue);
        }
    }
}
