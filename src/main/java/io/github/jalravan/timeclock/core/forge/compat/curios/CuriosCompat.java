/*
 * Looks up items a living entity wears in Curios slots, through two helpers that both read the
 * entity's curios inventory. When the entity has no such inventory, or nothing matches, both
 * return ItemStack.f_41583_ instead of null.
 */
package io.github.jalravan.timeclock.core.forge.compat.curios;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public class CuriosCompat {

    /**
     * Matches by item type and returns the stack from the first slot that Curios reports for that
     * item.
     */
    public static ItemStack getCuriosStack(LivingEntity player, Item item) {
        return CuriosApi.getCuriosInventory(player).map(itemHandlerResult -> {
            Optional<SlotResult> result = itemHandlerResult.findFirstCurio(item);
            if (result.isPresent()) {
                return result.get().stack();
            }
            return ItemStack.f_41583_;
        }).orElse(ItemStack.f_41583_);
    }

    /**
     * Tests the predicate against each equipped slot in index order and returns the first stack
     * that passes. Empty slots are tested too, so the predicate must handle those stacks.
     */
    public static ItemStack findCuriosStack(LivingEntity player, Predicate<ItemStack> compare) {
        return CuriosApi.getCuriosInventory(player).map(itemHandlerResult -> {
            IItemHandlerModifiable items = itemHandlerResult.getEquippedCurios();
            for (int i = 0; i < items.getSlots(); i++) {
                ItemStack stack = items.getStackInSlot(i);
                if (compare.test(stack))
                    return stack;
            }
            return ItemStack.f_41583_;
        }).orElse(ItemStack.f_41583_);
    }
}
