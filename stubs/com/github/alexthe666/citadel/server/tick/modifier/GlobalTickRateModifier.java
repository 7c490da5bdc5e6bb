// Stand-in for Citadel's com.github.alexthe666.citadel.server.tick.modifier.GlobalTickRateModifier: a
// server-wide tick rate change.
package com.github.alexthe666.citadel.server.tick.modifier;

public class GlobalTickRateModifier extends TickRateModifier {
    public GlobalTickRateModifier(int duration, float tickRateMultiplier) {
        super(TickRateModifierType.GLOBAL, duration, tickRateMultiplier);
    }
}
