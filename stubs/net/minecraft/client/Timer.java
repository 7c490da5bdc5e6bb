// Stand-in for Minecraft's net.minecraft.client.Timer: turns wall-clock milliseconds into whole ticks
// and the partial tick between them.
package net.minecraft.client;

public class Timer {
    /** Fraction of the way to the next tick (partialTick). */
    public float f_92518_;
    /** Ticks elapsed during the last advanceTime call, fractional (tickDelta). */
    public float f_92519_;
    /** Time of the last advanceTime call (lastMs). */
    private long f_92520_;
    /** Milliseconds per tick (msPerTick); 50 at 20 ticks per second. */
    private final float f_92521_;

    public Timer(float ticksPerSecond, long nowMs) {
        this.f_92521_ = 1000.0F / ticksPerSecond;
        this.f_92520_ = nowMs;
    }

    /** advanceTime: returns how many whole ticks to run now. */
    public int m_92525_(long nowMs) {
        this.f_92519_ = (float) (nowMs - this.f_92520_) / this.f_92521_;
        this.f_92520_ = nowMs;
        this.f_92518_ += this.f_92519_;
        int ticks = (int) this.f_92518_;
        this.f_92518_ -= (float) ticks;
        return ticks;
    }
}
