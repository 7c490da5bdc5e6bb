// Stand-in for Citadel's com.github.alexthe666.citadel.server.tick.modifier.TickRateModifier: a change of
// tick speed of some type by a multiplier (its duration in ticks is not kept).
package com.github.alexthe666.citadel.server.tick.modifier;

public abstract class TickRateModifier {
    private final TickRateModifierType type;
    private final float tickRateMultiplier;

    protected TickRateModifier(TickRateModifierType type, int maxDuration, float tickRateMultiplier) {
        this.type = type;
        this.tickRateMultiplier = tickRateMultiplier;
    }

    public TickRateModifierType getType() {
        return type;
    }

    public float getTickRateMultiplier() {
        return tickRateMultiplier;
    }
}
