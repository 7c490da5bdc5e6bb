// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.magic.IMagicManager: server-side
// spell bookkeeping; addCooldown puts a spell on the player's cooldown.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import net.minecraft.server.level.ServerPlayer;

public interface IMagicManager {
    void addCooldown(ServerPlayer serverPlayer, AbstractSpell spell, CastSource castSource);
}
