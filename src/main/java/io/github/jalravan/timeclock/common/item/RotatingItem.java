/*
 * Supplies an orbit item whose elements are item stacks. Any non-empty stack whose item is not a
 * BlockItem counts, so block items are skipped here. The helpers compare stacks with
 * ItemStack::m_150942_ and copy them with m_41777_.
 */
package io.github.jalravan.timeclock.common.item;

import io.github.jalravan.timeclock.core.access.StyleExtension;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

public class RotatingItem extends AbstractOrbitItem {

    public RotatingItem(Properties properties) {
        super(properties);
    }

    @Override
    protected StyleExtension.Mode getDescStyleMode() {
        return StyleExtension.Mode.QUANTUM_PHASE_SHIFT;
    }

    @Override
    protected StyleExtension.Mode getThrowStyleMode() {
        return StyleExtension.Mode.GRAVITATIONAL_LENS;
    }

    @Override
    protected StyleExtension.Mode[] getNameStyleModes() {
        return new StyleExtension.Mode[] {
                StyleExtension.Mode.RAINBOW_FLOW,
                StyleExtension.Mode.MOEBIUS_TWIST
        };
    }

    public static List<ItemStack> calculateOrbitItems(NonNullList<ItemStack> slots) {
        return calculateOrbitElements(slots,
                stack -> {
                    // BlockItem stacks map to null and are dropped from the selection.
                    if (stack.m_41720_() instanceof BlockItem) return null;
                    ItemStack copy = stack.m_41777_();
                    // Each element is a copy with its count set to one, and the slot's own count
                    // decides how often the element repeats. A lone slot of 64 items therefore
                    // yields six one-count copies.
                    copy.m_41764_(1);
                    return copy;
                },
                ItemStack::m_41777_);
    }

    public static void consumeFirstMatchingItem(NonNullList<ItemStack> slots, ItemStack targetStack) {
        // The same m_150942_ test serves getMissingItem, so an element reported missing there is
        // matched back to a slot in the same way here.
        consumeFirstMatching(slots, targetStack, ItemStack::m_150942_);
    }

    public static ItemStack getMissingItem(List<ItemStack> ideal, List<ItemStack> current) {
        ItemStack missing = getMissingElement(ideal, current, ItemStack::m_150942_, ItemStack::m_41777_);
        // A null result becomes ItemStack.f_41583_, so callers always get a stack.
        return missing == null ? ItemStack.f_41583_ : missing;
    }
}
