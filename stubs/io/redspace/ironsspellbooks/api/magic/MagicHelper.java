// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.magic.MagicHelper: holds the magic
// manager; the stand-in's manager records cooldowns in the player's MagicData.
package io.redspace.ironsspellbooks.api.magic;

public class MagicHelper {
    public static IMagicManager MAGIC_MANAGER = (serverPlayer, spell, castSource) ->
            MagicData.getPlayerMagicData(serverPlayer).getPlayerCooldowns().addCooldown(spell, spell.getSpellCooldown());
}
