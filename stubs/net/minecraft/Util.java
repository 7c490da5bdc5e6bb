// Stand-in for Minecraft's net.minecraft.Util: the time and random-pick helpers the code calls.
package net.minecraft;

import net.minecraft.util.RandomSource;

public class Util {
    /** getMillis: monotonic milliseconds. */
    public static long m_137550_() {
        return System.nanoTime() / 1000000L;
    }

    /** getRandom(array, random) */
    public static <T> T m_214670_(T[] values, RandomSource random) {
        return values[random.m_188503_(values.length)];
    }
}
