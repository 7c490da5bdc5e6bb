// Stand-in for Minecraft's net.minecraft.ChatFormatting: the text colours the mod names, each with its RGB value.
package net.minecraft;

/**
 * Minecraft's enum also has the other colours and the style codes.
 */
public enum ChatFormatting {
    GREEN(0x55FF55),
    RED(0xFF5555),
    YELLOW(0xFFFF55),
    WHITE(0xFFFFFF),
    GOLD(0xFFAA00),
    GRAY(0xAAAAAA);

    private final Integer color;

    ChatFormatting(int color) {
        this.color = color;
    }

    /** getColor: the colour as 0xRRGGBB. */
    public Integer m_126665_() {
        return color;
    }
}
