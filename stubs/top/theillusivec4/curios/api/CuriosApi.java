// Stand-in for Curios' top.theillusivec4.curios.api.CuriosApi: getCuriosInventory gives each living
// entity its curio inventory - eight slots of type "curio", one stack each - kept for the entity's life.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    private static final int SLOTS = 8;
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        ICuriosItemHandler handler;
        synchronized (INVENTORIES) {
            handler = INVENTORIES.computeIfAbsent(entity, Inventory::new);
        }
        return LazyOptional.of(() -> handler);
    }

    private static final class Inventory implements ICuriosItemHandler {
        private final LivingEntity entity;
        private final Slots slots = new Slots();

        Inventory(LivingEntity entity) {
            this.entity = entity;
        }

        @Override
        public Optional<SlotResult> findFirstCurio(Item item) {
            return findCurios(item).stream().findFirst();
        }

        @Override
        public List<SlotResult> findCurios(Item item) {
            List<SlotResult> found = new ArrayList<>();
            for (int i = 0; i < SLOTS; i++) {
                ItemStack stack = slots.stacks[i];
                if (!stack.m_41619_() && stack.m_41720_() == item) {
                    found.add(new SlotResult(new SlotContext("curio", entity, i), stack));
                }
            }
            return found;
        }

        @Override
        public IItemHandlerModifiable getEquippedCurios() {
            return slots;
        }

        @Override
        public void setEquippedCurio(String identifier, int index, ItemStack stack) {
            slots.setStackInSlot(index, stack);
        }
    }

    private static final class Slots implements IItemHandlerModifiable {
        private final ItemStack[] stacks = new ItemStack[SLOTS];

        Slots() {
            Arrays.fill(stacks, ItemStack.f_41583_);
        }

        public int getSlots() {
            return SLOTS;
        }

        public ItemStack getStackInSlot(int slot) {
            return stacks[slot];
        }

        public void setStackInSlot(int slot, ItemStack stack) {
            stacks[slot] = stack;
        }

        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (stack.m_41619_() || !stacks[slot].m_41619_()) return stack;
            if (!simulate) stacks[slot] = stack.m_41777_();
            return ItemStack.f_41583_;
        }

        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            ItemStack current = stacks[slot];
            if (amount <= 0 || current.m_41619_()) return ItemStack.f_41583_;
            if (!simulate) stacks[slot] = ItemStack.f_41583_;
            return current;
        }

        public int getSlotLimit(int slot) {
            return 1;
        }

        public boolean isItemValid(int slot, ItemStack stack) {
            return true;
        }
    }
}
