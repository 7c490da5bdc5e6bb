// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.capabilities.magic.PlayerCooldowns: the
// spells on cooldown and their remaining ticks.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.HashMap;
import java.util.Map;

public class PlayerCooldowns {
    private final Map<AbstractSpell, Integer> cooldowns = new HashMap<>();

    public void addCooldown(AbstractSpell spell, int ticks) {
        // Cooldowns never count down in this stub, unlike Iron's Spellbooks.
        cooldowns.put(spell, ticks);
    }

    public boolean isOnCooldown(AbstractSpell spell) {
        return cooldowns.getOrDefault(spell, 0) > 0;
    }
}
