// Stand-in for AstemirLib's ru.astemir.astemirlib.client.TimeUtil: the client's frame delta in seconds
// (deltaGlfw, from the clock between calls) and a smoothed copy of it (smoothedDelta).
package ru.astemir.astemirlib.client;

public class TimeUtil {
    public static double deltaGlfw;
    public static double smoothedDelta;
    private static long lastNanos = -1;

    /** Sets deltaGlfw to the seconds since the previous call (0 on the first). */
    public static void calculateDeltaGLFW() {
        long now = System.nanoTime();
        double delta = lastNanos < 0 ? 0.0 : (now - lastNanos) / 1.0E9;
        lastNanos = now;
        deltaGlfw = delta;
    }

    /** Moves smoothedDelta a tenth of the way towards deltaGlfw. */
    public static void calculateSmoothDelta() {
        smoothedDelta = smoothedDelta + (deltaGlfw - smoothedDelta) * 0.1;
    }
}
