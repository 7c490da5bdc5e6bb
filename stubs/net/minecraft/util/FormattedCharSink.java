// Stand-in for Minecraft's net.minecraft.util.FormattedCharSink: receives (index, style, code point); false stops the walk.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    /** accept */
    boolean m_6411_(int index, Style style, int codePoint);
}
