/*
 * Blocks interactions for entities that TimeFreezeHelper.shouldFreezeEntity reports as frozen.
 * When m_5776_ is true for the level, both overloads return early with PASS or m_19098_. The
 * second overload wraps its result with an item stack for hand-based use.
 */
package io.github.jalravan.timeclock.core.helper;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class InteractHelper {
    public static InteractionResult modifyInteract(LivingEntity player, Level level) {
        if (level.m_5776_()) return InteractionResult.PASS;

        return TimeFreezeHelper.shouldFreezeEntity(player) ? InteractionResult.FAIL : InteractionResult.PASS;
    }

    public static InteractionResultHolder<ItemStack> modifyInteract(LivingEntity player, Level level, InteractionHand usedHand) {
        if (level.m_5776_()) return InteractionResultHolder.m_19098_(player.m_21120_(usedHand));

        // A frozen entity gets m_19100_ holding its held stack. Any other entity gets m_19098_
        // with ItemStack.f_41583_, not the held stack.
        return TimeFreezeHelper.shouldFreezeEntity(player) ? InteractionResultHolder.m_19100_(player.m_21120_(usedHand)) : InteractionResultHolder.m_19098_(ItemStack.f_41583_);
    }
}
