// Stand-in for Citadel's com.github.alexthe666.citadel.server.tick.modifier.TickRateModifierType.
package com.github.alexthe666.citadel.server.tick.modifier;

public enum TickRateModifierType {
    GLOBAL
}
