// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence: styled text walked one code point at a time.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    /** accept: feeds each code point to the sink until it returns false; true if the walk completed. */
    boolean m_13731_(FormattedCharSink sink);
}
