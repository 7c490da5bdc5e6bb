// Stand-in for Minecraft's net.minecraft.network.chat.TextColor: an RGB text colour, named when it came from a ChatFormatting.
package net.minecraft.network.chat;

import java.util.Locale;
import java.util.Objects;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    static TextColor fromRgb(int rgb) {
        return new TextColor(rgb, null);
    }

    static TextColor fromFormat(ChatFormatting format) {
        return new TextColor(format.m_126665_(), format.name().toLowerCase(Locale.ROOT));
    }

    /** JSON form: the formatting name ("gold") or "#RRGGBB". */
    String serialize() {
        return name != null ? name : String.format(Locale.ROOT, "#%06X", value);
    }

    static TextColor parse(String text) {
        if (text.startsWith("#")) {
            try {
                return fromRgb(Integer.parseInt(text.substring(1), 16));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        // Names match ignoring case here; Minecraft's lookup is case-sensitive, so "Gold" gives
        // null there.
        for (ChatFormatting f : ChatFormatting.values()) {
            if (f.name().equalsIgnoreCase(text)) return fromFormat(f);
        }
        return null;
    }

    int value() {
        return value;
    }

    /** getValue: the RGB colour. */
    public int m_131265_() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor other && other.value == value && Objects.equals(other.name, name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, name);
    }

    @Override
    public String toString() {
        return serialize();
    }
}
