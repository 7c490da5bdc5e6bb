// Stand-in for Minecraft's net.minecraft.client.gui.components.events.GuiEventListener: receives mouse
// and keyboard input; by default it ignores everything.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** mouseClicked(mouseX, mouseY, button) */
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseReleased(mouseX, mouseY, button) */
    default boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseDragged(mouseX, mouseY, button, dragX, dragY) */
    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    /** mouseScrolled(mouseX, mouseY, delta) */
    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** keyPressed(keyCode, scanCode, modifiers) */
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped(codePoint, modifiers) */
    default boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }

    /** setFocused */
    default void m_93692_(boolean focused) {
    }
}
