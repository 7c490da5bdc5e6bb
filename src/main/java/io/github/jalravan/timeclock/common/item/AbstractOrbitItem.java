/*
 * Gives an item a six-slot inventory kept in the stack's tag under "OrbitInventory". getInventory
 * reads that inventory and saveInventory writes it. Using the item as a ServerPlayer opens a menu
 * for the stack through UtilPlatform. While Screen.m_96638_() holds, a non-empty inventory is
 * shown as an OrbitInventoryTooltip; otherwise three styled hint lines are added. Subclasses
 * supply the style modes and build on the static helpers, which pick up to six orbit elements
 * round-robin from the slots, take one unit from a matching slot, and find an ideal element that a
 * current list lacks.
 */
package io.github.jalravan.timeclock.common.item;

import io.github.jalravan.timeclock.common.item.tooltip.OrbitInventoryTooltip;
import io.github.jalravan.timeclock.core.access.StyleExtension;
import io.github.jalravan.timeclock.core.platform.UtilPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractOrbitItem extends Item {
    public AbstractOrbitItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The menu is opened only when level.m_5776_() is false and the player is a ServerPlayer,
        // and the pattern variable gives UtilPlatform.openMenu the typed player it takes.
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            UtilPlatform.openMenu(serverPlayer, stack);
        }

        // The held stack is returned on both sides, with level.m_5776_() passed through as the
        // flag m_19092_ takes.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public @NotNull Optional<TooltipComponent> m_142422_(@NotNull ItemStack stack) {
        if (Screen.m_96638_()) {
            var inventory = getInventory(stack);
            // A stack with no saved inventory still yields six empty slots from getInventory, so
            // it fails this check and falls through to the superclass result.
            boolean hasItems = inventory.stream().anyMatch(s -> !s.m_41619_());
            if (hasItems) {
                return Optional.of(new OrbitInventoryTooltip(inventory));
            }
        }
        return super.m_142422_(stack);
    }

    public static NonNullList<ItemStack> getInventory(ItemStack itemStack) {
        // The list is sized six and filled with ItemStack.f_41583_ before loading, so callers
        // always get six slots even when the stack has no "OrbitInventory" tag.
        NonNullList<ItemStack> inventory = NonNullList.m_122780_(6, ItemStack.f_41583_);
        // The m_41782_ check comes first, so m_41783_ is only read once it passes.
        if (itemStack.m_41782_() && itemStack.m_41783_().m_128441_("OrbitInventory")) {
            ContainerHelper.m_18980_(itemStack.m_41783_().m_128469_("OrbitInventory"), inventory);
        }
        return inventory;
    }

    public static void saveInventory(ItemStack itemStack, NonNullList<ItemStack> inventory) {
        // A fresh CompoundTag is built from the whole list on every call and stored under the same
        // key that getInventory reads, so the earlier saved contents are not merged in.
        CompoundTag invTag = new CompoundTag();
        ContainerHelper.m_18973_(invTag, inventory);
        itemStack.m_41784_().m_128365_("OrbitInventory", invTag);
    }

    /**
     * Subclasses choose the modes for the description line, the throw hint and the display name,
     * while the shift hint always uses ZERO_GRAVITY_FLOAT.
     */
    protected abstract StyleExtension.Mode getDescStyleMode();
    protected abstract StyleExtension.Mode getThrowStyleMode();
    protected abstract StyleExtension.Mode[] getNameStyleModes();

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltips, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltips, isAdvanced);

        // This is the opposite condition from m_142422_, so the hint lines and the inventory
        // tooltip never appear together.
        if (!Screen.m_96638_()) {
            // Main description
            tooltips.add(Component.m_237115_("tooltip.timeclock.orbit.desc")
                    .m_130938_(style -> ((StyleExtension)style).timeclock$addMode(getDescStyleMode())));

            // Throw hint showing the bound key
            MutableComponent kb = Component.m_237117_("key.timeclock.throw_orbit").m_130940_(ChatFormatting.GOLD);
            tooltips.add(Component.m_237110_("tooltip.timeclock.orbit.throw_hint", kb)
                    .m_130938_(style -> ((StyleExtension)style).timeclock$addMode(getThrowStyleMode())));

            // Shift hint with floating effect
            tooltips.add(Component.m_237115_("tooltip.timeclock.orbit.shift")
                    .m_130938_(style -> ((StyleExtension)style).timeclock$addMode(StyleExtension.Mode.ZERO_GRAVITY_FLOAT)));
        }
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The superclass name goes through m_6881_ before styling, and all of the subclass's name
        // modes are added in one timeclock$addModes call.
        return super.m_7626_(stack).m_6881_()
                .m_130938_(style -> ((StyleExtension)style).timeclock$addModes(getNameStyleModes()));
    }

    /**
     * Empty slots and slots the extractor maps to null are skipped, and each remaining slot may
     * repeat as many times as its m_41613_ count. Elements are taken one per slot per round until
     * six are collected. For example, slots A with a count of 3, B with 1 and C with 5 give A,B,C,
     * then A,C, then A, which stops the loop at six.
     */
    protected static <T> List<T> calculateOrbitElements(NonNullList<ItemStack> slots,
                                                        java.util.function.Function<ItemStack, T> extractor,
                                                        java.util.function.UnaryOperator<T> copier) {
        List<T> result = new ArrayList<>();
        List<T> availableElements = new ArrayList<>();
        List<Integer> availableCounts = new ArrayList<>();

        for (ItemStack stack : slots) {
            if (!stack.m_41619_()) {
                T mapped = extractor.apply(stack);
                if (mapped != null) {
                    availableElements.add(mapped);
                    availableCounts.add(stack.m_41613_());
                }
            }
        }

        int activeSlots = availableElements.size();
        // When no slot maps to an element, the empty list comes back at once.
        if (activeSlots == 0) {
            return result;
        }

        // Round-robin over the slots, one element per slot per round, up to 6 elements
        while (result.size() < 6) {
            boolean addedThisRound = false;
            for (int i = 0; i < activeSlots && result.size() < 6; i++) {
                int count = availableCounts.get(i);
                if (count > 0) {
                    // The copier runs on every pick, so repeated picks from one slot are separate
                    // objects whenever the copier makes copies.
                    result.add(copier.apply(availableElements.get(i)));
                    availableCounts.set(i, count - 1);
                    addedThisRound = true;
                }
            }
            // The loop ends here once every count has reached zero. Without this check, a total
            // count below six would keep the while loop spinning forever.
            if (!addedThisRound) {
                break;
            }
        }

        return result;
    }

    /**
     * Slots are scanned in order, and only the first non-empty slot that the matcher accepts gets
     * m_41774_(1). A call therefore changes at most one slot, and nothing happens when no slot
     * matches.
     */
    protected static <T> void consumeFirstMatching(NonNullList<ItemStack> slots, T target,
                                                   java.util.function.BiPredicate<ItemStack, T> matcher) {
        for (ItemStack stack : slots) {
            if (!stack.m_41619_() && matcher.test(stack, target)) {
                stack.m_41774_(1);
                return;
            }
        }
    }

    /**
     * Each current element cancels at most one equal entry of ideal, and current elements absent
     * from ideal are ignored. For example, ideal [A,B,A] with current [A,B] leaves [A], so a copy
     * of A is returned. The result is null when every ideal entry is matched.
     */
    protected static <T> T getMissingElement(List<T> ideal, List<T> current,
                                             java.util.function.BiPredicate<T, T> equalityTester,
                                             java.util.function.UnaryOperator<T> copier) {
        // Removals act on this copy, so the caller's ideal list is left unchanged.
        List<T> copy = new ArrayList<>(ideal);

        for (T currentElem : current) {
            for (int i = 0; i < copy.size(); i++) {
                if (equalityTester.test(copy.get(i), currentElem)) {
                    copy.remove(i);
                    break;
                }
            }
        }

        return copy.isEmpty() ? null : copier.apply(copy.get(0));
    }
}
