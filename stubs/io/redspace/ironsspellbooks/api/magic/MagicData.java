// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.magic.MagicData: one entity's magic
// state - the item it casts with, the spell it is casting (long casts) and its cooldowns.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerCooldowns;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class MagicData {
    private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();

    private final PlayerCooldowns playerCooldowns = new PlayerCooldowns();
    private ItemStack playerCastingItem = ItemStack.f_41583_;
    private AbstractSpell castingSpell;

    public static synchronized MagicData getPlayerMagicData(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> new MagicData());
    }

    public ItemStack getPlayerCastingItem() {
        return playerCastingItem;
    }

    public void setPlayerCastingItem(ItemStack stack) {
        this.playerCastingItem = stack;
    }

    public PlayerCooldowns getPlayerCooldowns() {
        return playerCooldowns;
    }

    /** Starts a long cast of the spell (castDuration ticks long in the game). */
    public void initiateCast(AbstractSpell spell, int castDuration) {
        // castDuration is ignored, and nothing here ends the cast, so isCasting stays true.
        this.castingSpell = spell;
    }

    public boolean isCasting() {
        return castingSpell != null;
    }
}
