// Stand-in for Citadel's com.github.alexthe666.citadel.server.tick.modifier.TickRateModifier: a change of
// tick speed of some type, for a duration in ticks, by a multiplier.
package com.github.alexthe666.citadel.server.tick.modifier;

public abstract class TickRateModifier {
    private final TickRateModifierType type;
    private final int maxDuration;
    private final float tickRateMultiplier;

    protected TickRateModifier(TickRateModifierType type, int maxDuration, float tickRateMultiplier) {
        this.type = type;
        this.maxDuration = maxDuration;
        this.tickRateMultiplier = tickRateMultiplier;
    }

    public TickRateModifierType getType() {
        return type;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public float getTickRateMultiplier() {
        return tickRateMultiplier;
    }
}
