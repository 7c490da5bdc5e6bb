// Stand-in for Minecraft's net.minecraft.world.item.ItemCooldowns: per-item use cooldowns of a player, counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> cooldownEnds = new HashMap<>();
    private int tickCount;

    /** addCooldown: the item cannot be used for the given number of ticks. */
    public void m_41524_(Item item, int ticks) {
        cooldownEnds.put(item, tickCount + ticks);
    }

    /** isOnCooldown */
    public boolean m_41519_(Item item) {
        Integer end = cooldownEnds.get(item);
        return end != null && end > tickCount;
    }

    /** tick: advances one tick and forgets finished cooldowns. */
    public void m_41518_() {
        tickCount++;
        cooldownEnds.values().removeIf(end -> end <= tickCount);
    }
}
