/*
 * Produces time-animated colours for text, one character at a time. Each ColorType constant holds
 * a base RGB and wave settings. getDynamicColor turns the wall clock and a character index into a
 * packed ARGB int, and applyDynamicColor rebuilds a component one character at a time with those
 * colours. The colour depends on System.currentTimeMillis, so it changes between calls and callers
 * must rebuild the component to animate it.
 */
package io.github.jalravan.timeclock.core.helper;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;

public class DynamicColorHelper {

    /**
     * Each constant supplies its own adjustColorBasedOnHueOffset, which nudges channels of the
     * base colour before brightness is applied.
     */
    public enum ColorType {
        GOLD(255, 215, 0, 2000, 200, 0.08f, 0.3f, 0.8f) {
            @Override
            public void adjustColorBasedOnHueOffset(int[] rgb, float hueOffset) {
                // A positive offset (at most 0.08 for GOLD) raises green by up to 8 and blue by up
                // to 4. A negative one lowers green and raises red, but red starts at 255 and is
                // capped there.
                if (hueOffset > 0) {
                    rgb[1] = Math.min(255, (int) (rgb[1] + hueOffset * 100));
                    rgb[2] = Math.min(255, (int) (rgb[2] + hueOffset * 50));
                } else {
                    rgb[1] = Math.max(0, (int) (rgb[1] + hueOffset * 100));
                    rgb[0] = Math.min(255, (int) (rgb[0] - hueOffset * 50));
                }
            }
        },
        GREEN(0, 255, 0, 2500, 180, 0.12f, 0.4f, 0.7f) {
            @Override
            public void adjustColorBasedOnHueOffset(int[] rgb, float hueOffset) {
                // For GREEN the offset (at most 0.12) adds up to 18 to blue when positive, or up
                // to 18 to red when negative.
                if (hueOffset > 0) {
                    rgb[2] = Math.min(255, (int) (rgb[2] + hueOffset * 150));
                } else {
                    rgb[0] = Math.min(255, (int) (rgb[0] - hueOffset * 150));
                }
            }
        };

        private final int baseR, baseG, baseB;
        private final long cycleTime;
        private final long charDelay;
        private final float hueVariation;
        private final float brightnessVariation;
        private final float minBrightness;

        ColorType(int baseR, int baseG, int baseB, long cycleTime, long charDelay,
                  float hueVariation, float brightnessVariation, float minBrightness) {
            this.baseR = baseR;
            this.baseG = baseG;
            this.baseB = baseB;
            this.cycleTime = cycleTime;
            this.charDelay = charDelay;
            this.hueVariation = hueVariation;
            this.brightnessVariation = brightnessVariation;
            this.minBrightness = minBrightness;
        }

        public int getDynamicColor(int charIndex) {
            long currentTime = System.currentTimeMillis();
            // Each later character reads the clock charDelay ms in the past. With GOLD's 200 ms
            // delay and 2000 ms cycle, ten characters span one full wave.
            long charTime = currentTime - charIndex * charDelay;

            // Maps the position within the cycle to an angle in [0, 2π). For example, 500 ms into
            // a 2000 ms cycle gives π/2.
            float cycleProgress = (float) (charTime % cycleTime) / cycleTime * (float) Math.PI * 2;

            float hueOffset = (float) Math.sin(cycleProgress) * hueVariation;

            // Shifting the cosine by about π/2 makes brightness move opposite to the hue sine. For
            // GOLD the factor spans 0.7 to 1.3, and the floor below lifts the low end to 0.8. At
            // π/2 the hue offset is +0.08 and brightness is 0.8, so GOLD becomes roughly (204,
            // 178, 3).
            float brightnessFactor = 1.0f + (float) Math.cos(cycleProgress + 1.57f) * brightnessVariation;
            brightnessFactor = Math.max(brightnessFactor, minBrightness);

            int[] rgb = new int[]{baseR, baseG, baseB};

            adjustColorBasedOnHueOffset(rgb, hueOffset);

            for (int i = 0; i < rgb.length; i++) {
                rgb[i] = (int) (rgb[i] * brightnessFactor);
                rgb[i] = Mth.m_14045_(rgb[i], 0, 255);
            }

            // Packs a fully opaque alpha above the R, G and B channels.
            return 0xFF000000 | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
        }

        public abstract void adjustColorBasedOnHueOffset(int[] rgb, float hueOffset);
    }

    public static int getDynamicColor(ColorType type, int charIndex) {
        return type.getDynamicColor(charIndex);
    }

    public static MutableComponent applyDynamicColor(Component originalName, ColorType colorType) {
        MutableComponent coloredName = Component.m_237119_();
        String text = originalName.getString();

        // The index passed for colouring counts spaces too, so a space still moves the wave along
        // for the characters after it.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ') {
                // Spaces are appended without the original style or any colour.
                coloredName.m_7220_(Component.m_237113_(" "));
            } else {
                int color = getDynamicColor(colorType, i);
                // Each visible character becomes a one-letter literal. Its style is the original's
                // m_7383_ style combined with the computed colour through m_178520_. Only the
                // flattened string of the original is read.
                coloredName.m_7220_(
                        Component.m_237113_(String.valueOf(c))
                                .m_130948_(originalName.m_7383_().m_178520_(color))
                );
            }
        }

        return coloredName;
    }
}
