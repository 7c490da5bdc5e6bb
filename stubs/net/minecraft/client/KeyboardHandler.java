// Stand-in for Minecraft's net.minecraft.client.KeyboardHandler: hands the keyboard to the game. A key
// pressed while a screen is open goes to the screen (keyPressed), otherwise to the key mappings bound to
// it; a released key releases its mappings; typed characters go to the open screen (charTyped). Alt and
// Shift held are what Screen.hasAltDown / hasShiftDown report. There is no real keyboard: the stand-in
// host feeds it through press, release and type (GLFW key codes).
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** keyPress(window, key, scanCode, action, modifiers): action 0 is a release, 1 a press. */
    public void m_90893_(long window, int key, int scanCode, int action, int modifiers) {
        boolean down = action != 0;
        // Unlike Minecraft, where Screen.hasAltDown and hasShiftDown poll the window, the held
        // state is tracked here from these events.
        if (key == GLFW.GLFW_KEY_LEFT_ALT || key == GLFW.GLFW_KEY_RIGHT_ALT) Screen.hostAltDown = down;
        if (key == GLFW.GLFW_KEY_LEFT_SHIFT || key == GLFW.GLFW_KEY_RIGHT_SHIFT) Screen.hostShiftDown = down;
        Screen screen = this.minecraft.f_91080_;
        if (down && screen != null) {
            screen.m_7933_(key, scanCode, modifiers);
        } else {
            KeyMapping.set(key, down);
        }
    }

    /** charTyped(window, codePoint, modifiers) */
    public void m_90889_(long window, int codePoint, int modifiers) {
        Screen screen = this.minecraft.f_91080_;
        if (screen != null) {
            screen.m_5534_((char) codePoint, modifiers);
        }
    }

    private static int modifiers() {
        return (Screen.hostShiftDown ? GLFW.GLFW_MOD_SHIFT : 0) | (Screen.hostAltDown ? GLFW.GLFW_MOD_ALT : 0);
    }

    /** Stand-in host: a key (GLFW code) goes down. */
    public void press(int key) {
        m_90893_(0L, key, 0, 1, modifiers());
    }

    /** Stand-in host: a key (GLFW code) comes up. */
    public void release(int key) {
        m_90893_(0L, key, 0, 0, modifiers());
    }

    /** Stand-in host: each character of the text is typed. */
    public void type(String text) {
        text.chars().forEach(c -> m_90889_(0L, c, modifiers()));
    }
}
