// Stand-in for Minecraft's net.minecraft.world.item.TridentItem: the trident item kind; using it starts drawing it
// back, held for up to 72000 ticks (no throw on release here).
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }

    /** use: startUsingItem, then consume. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // This never fails here. Minecraft refuses a nearly broken trident.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    /** getUseDuration */
    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }
}
