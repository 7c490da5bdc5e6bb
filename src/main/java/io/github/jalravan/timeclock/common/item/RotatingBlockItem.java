/*
 * Supplies an orbit item whose elements are block states. Only stacks whose BlockItem block has an
 * m_49966_ state rendering as RenderShape.MODEL count. Its helpers bind the generic selection,
 * consumption and missing-element logic to BlockState compared with equals.
 */
package io.github.jalravan.timeclock.common.item;

import io.github.jalravan.timeclock.core.access.StyleExtension;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

public class RotatingBlockItem extends AbstractOrbitItem {
    public RotatingBlockItem(Properties properties) {
        super(properties);
    }

    @Override
    protected StyleExtension.Mode getDescStyleMode() {
        return StyleExtension.Mode.MOEBIUS_TWIST;
    }

    @Override
    protected StyleExtension.Mode getThrowStyleMode() {
        return StyleExtension.Mode.EVENT_HORIZON;
    }

    @Override
    protected StyleExtension.Mode[] getNameStyleModes() {
        return new StyleExtension.Mode[] {
                StyleExtension.Mode.RAINBOW_FLOW,
                StyleExtension.Mode.HEARTBEAT_PULSE
        };
    }

    /**
     * Returns false for empty stacks and for items that are not BlockItems, and checks only the
     * block's m_49966_ state.
     */
    public static boolean isValidBlockItem(ItemStack stack) {
        if (!stack.m_41619_() && stack.m_41720_() instanceof BlockItem blockItem) {
            Block block = blockItem.m_40614_();
            BlockState state = block.m_49966_();
            return state.m_60799_() == RenderShape.MODEL;
        }
        return false;
    }

    public static List<BlockState> calculateOrbitBlocks(NonNullList<ItemStack> slots) {
        return calculateOrbitElements(slots,
                stack -> isValidBlockItem(stack) ? ((BlockItem)stack.m_41720_()).m_40614_().m_49966_() : null,
                state -> state); // no copy for BlockState, as it's immutable
    }

    public static void consumeFirstMatchingBlock(NonNullList<ItemStack> slots, BlockState targetState) {
        // The matcher does not apply isValidBlockItem. It only compares the block's m_49966_ state
        // with equals, and the first such slot in order is the one shrunk.
        consumeFirstMatching(slots, targetState, (stack, state) -> {
            Item item = stack.m_41720_();
            return item instanceof BlockItem bi && bi.m_40614_().m_49966_().equals(state);
        });
    }

    public static BlockState getMissingBlock(List<BlockState> ideal, List<BlockState> current) {
        // Returns null when every ideal state is already present, whereas getMissingItem turns
        // that case into an empty stack.
        return getMissingElement(ideal, current, Object::equals, state -> state);
    }
}
