// Stand-in for Minecraft's com.mojang.blaze3d.platform.Window: no real window, only its framebuffer size and the GUI scale.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;
    private final int guiScale;

    /** The GUI scale is the automatic one: the largest whole scale that still leaves at least 320x240 GUI pixels. */
    public Window(int width, int height) {
        this.width = width;
        this.height = height;
        int scale = 1;
        while (width / (scale + 1) >= 320 && height / (scale + 1) >= 240) {
            scale++;
        }
        this.guiScale = scale;
    }

    /** getWidth() */
    public int m_85441_() {
        return width;
    }

    /** getHeight() */
    public int m_85442_() {
        return height;
    }

    /** getGuiScaledWidth() */
    public int m_85445_() {
        return (int) Math.ceil((double) width / guiScale);
    }

    /** getGuiScaledHeight() */
    public int m_85446_() {
        return (int) Math.ceil((double) height / guiScale);
    }
}
