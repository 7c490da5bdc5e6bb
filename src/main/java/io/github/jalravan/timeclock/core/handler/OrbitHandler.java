/*
 * Server-side handling of the blocks and items that circle a player. They are held on the player
 * through IOrbitPlayer and backed by the inventory of a RotatingBlockItem or RotatingItem storage
 * stack. handleThrowPacket removes the first orbit entry and launches it as a projectile toward
 * where the player looks. Unless m_7500_ is true or the storage has enchantment f_44952_, it also
 * consumes a matching stack from storage and refills the orbit. Otherwise the thrown entry rotates
 * to the back. onServerPlayerTick keeps both orbit lists consistent with storage, clearing or
 * recalculating them only when they disagree.
 */
package io.github.jalravan.timeclock.core.handler;

import io.github.jalravan.timeclock.common.entity.ThrownOrbitBlockEntity;
import io.github.jalravan.timeclock.common.entity.ThrownOrbitItemEntity;
import io.github.jalravan.timeclock.common.item.RotatingBlockItem;
import io.github.jalravan.timeclock.common.item.RotatingItem;
import io.github.jalravan.timeclock.core.access.IOrbitPlayer;
import io.github.jalravan.timeclock.core.accessories.AccessoriesHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class OrbitHandler {

    private static ItemStack getBlockStorage(ServerPlayer player) {
        return findStorage(player, RotatingBlockItem.class);
    }

    private static ItemStack getItemStorage(ServerPlayer player) {
        return findStorage(player, RotatingItem.class);
    }

    /**
     * Accessory slots are searched first, then the stack from m_21205_, then from m_21206_. The
     * first stack whose item is an instance of clazz is returned, or f_41583_ when none matches.
     */
    private static ItemStack findStorage(ServerPlayer player, Class<?> clazz) {
        ItemStack accessory = AccessoriesHandler.findAccessory(player, stack -> clazz.isInstance(stack.m_41720_()));
        if (!accessory.m_41619_()) return accessory;
        if (clazz.isInstance(player.m_21205_().m_41720_())) return player.m_21205_();
        if (clazz.isInstance(player.m_21206_().m_41720_())) return player.m_21206_();
        return ItemStack.f_41583_;
    }

    public static void handleThrowPacket(ServerPlayer player, Vec3 clientSpawnPos, float rotationYaw) {
        // A player that does not implement IOrbitPlayer has no orbit lists, so the throw is
        // ignored.
        if (!(player instanceof IOrbitPlayer orbitPlayer)) return;

        ItemStack blockStorage = getBlockStorage(player);
        ItemStack itemStorage = getItemStorage(player);

        Vec3 eyePos = player.m_146892_();
        Vec3 look = player.m_20154_();
        double range = 64.0;

        // Rejects a client-sent spawn position farther from the eye than range, compared as
        // squares (64 * 64 = 4096), so projectiles cannot be spawned arbitrarily far away.
        if (clientSpawnPos.m_82557_(eyePos) > range * range) return;

        // Aim from the spawn position toward the point the player is looking at
        Vec3 targetPos = eyePos.m_82520_(look.f_82479_ * range, look.f_82480_ * range, look.f_82481_ * range);
        Vec3 direction = targetPos.m_82546_(clientSpawnPos).m_82541_();

        // A mutable copy that is written back through the setter. Blocks take priority: items are
        // thrown only when there is no block storage or the block orbit is empty.
        List<BlockState> currentBlocks = new ArrayList<>(orbitPlayer.timeclock$getOrbitBlocks());
        if (!blockStorage.m_41619_() && !currentBlocks.isEmpty()) {

            boolean hasInfinity = EnchantmentHelper.m_44843_(Enchantments.f_44952_, blockStorage) > 0;

            // The head of the orbit list is always the entry thrown.
            BlockState thrownState = currentBlocks.remove(0);

            NonNullList<ItemStack> inventory = RotatingBlockItem.getInventory(blockStorage);

            // Example: orbit [stone, dirt]. On this branch one stone is removed from storage, and
            // whatever getMissingBlock finds between the recalculated list and [dirt] is appended.
            // On the other branch stone simply returns to the end, giving [dirt, stone], and
            // storage is untouched.
            if (!player.m_7500_() && !hasInfinity) {
                RotatingBlockItem.consumeFirstMatchingBlock(inventory, thrownState);
                RotatingBlockItem.saveInventory(blockStorage, inventory);

                // Runs after saveInventory so that both calls act on the storage stack once its
                // contents have changed.
                player.m_150109_().m_6596_();
                player.f_36096_.m_38946_();

                List<BlockState> idealBlocks = RotatingBlockItem.calculateOrbitBlocks(inventory);
                BlockState newlyAdded = RotatingBlockItem.getMissingBlock(idealBlocks, currentBlocks);
                if (newlyAdded != null) {
                    currentBlocks.add(newlyAdded);
                }
            } else {
                currentBlocks.add(thrownState);
            }

            ThrownOrbitBlockEntity entity = new ThrownOrbitBlockEntity(player.m_9236_(), rotationYaw);
            entity.m_6034_(clientSpawnPos.f_82479_, clientSpawnPos.f_82480_, clientSpawnPos.f_82481_);
            entity.setBlockState(thrownState);
            entity.m_5602_(player);
            // The block projectile gets 1.5F and 0.0F here, while the item projectile below gets
            // 3.0F and 0.0F.
            entity.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1.5F, 0.0F);
            player.m_9236_().m_7967_(entity);

            // The orbit list is replaced as a whole after the projectile is added to the level.
            orbitPlayer.timeclock$setOrbitBlocks(currentBlocks);

        } else {
            List<ItemStack> currentItems = new ArrayList<>(orbitPlayer.timeclock$getOrbitItems());
            if (!itemStorage.m_41619_() && !currentItems.isEmpty()) {

                boolean hasInfinity = EnchantmentHelper.m_44843_(Enchantments.f_44952_, itemStorage) > 0;

                ItemStack thrownStack = currentItems.remove(0);

                NonNullList<ItemStack> inventory = RotatingItem.getInventory(itemStorage);

                if (!player.m_7500_() && !hasInfinity) {
                    RotatingItem.consumeFirstMatchingItem(inventory, thrownStack);
                    RotatingItem.saveInventory(itemStorage, inventory);

                    player.m_150109_().m_6596_();
                    player.f_36096_.m_38946_();

                    List<ItemStack> idealItems = RotatingItem.calculateOrbitItems(inventory);
                    ItemStack newlyAdded = RotatingItem.getMissingItem(idealItems, currentItems);
                    // Unlike the block branch, an empty stack returned by getMissingItem is also
                    // rejected.
                    if (newlyAdded != null && !newlyAdded.m_41619_()) {
                        currentItems.add(newlyAdded);
                    }
                } else {
                    // The stack from m_41777_ is re-queued, while thrownStack itself is handed to
                    // the projectile below.
                    currentItems.add(thrownStack.m_41777_());
                }

                ThrownOrbitItemEntity entity = new ThrownOrbitItemEntity(player.m_9236_(), rotationYaw);
                entity.m_6034_(clientSpawnPos.f_82479_, clientSpawnPos.f_82480_, clientSpawnPos.f_82481_);
                entity.m_37446_(thrownStack);
                entity.m_5602_(player);
                entity.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 3.0F, 0.0F);
                player.m_9236_().m_7967_(entity);

                orbitPlayer.timeclock$setOrbitItems(currentItems);
            }
        }
    }

    /**
     * Runs once per server player tick. A setter is called only when a list must change, so
     * consistent lists are left as they are.
     */
    public static void onServerPlayerTick(ServerPlayer player) {
        if (player instanceof IOrbitPlayer orbitPlayer) {
            ItemStack blockStorage = getBlockStorage(player);
            ItemStack itemStorage = getItemStorage(player);

            if (blockStorage.m_41619_()) {
                // The empty list is set only when the orbit is not already empty, which avoids a
                // set on every tick while no storage is found.
                if (!orbitPlayer.timeclock$getOrbitBlocks().isEmpty()) orbitPlayer.timeclock$setOrbitBlocks(Collections.emptyList());
            } else {
                NonNullList<ItemStack> inventory = RotatingBlockItem.getInventory(blockStorage);
                List<BlockState> expectedBlocks = RotatingBlockItem.calculateOrbitBlocks(inventory);
                List<BlockState> currentBlocks = orbitPlayer.timeclock$getOrbitBlocks();

                boolean needsRefresh = false;

                // A size mismatch forces a refresh outright. Same-size lists are checked entry by
                // entry for enough stock.
                if (currentBlocks.size() != expectedBlocks.size()) {
                    needsRefresh = true;
                } else {
                    for (BlockState state : currentBlocks) {
                        // Example: orbit [stone, stone, dirt] with storage holding 1 stone gives
                        // required 2 and available 1, so the list is replaced by expectedBlocks. A
                        // stored stack counts only if m_49966_ of its block equals the orbit
                        // state.
                        int required = Collections.frequency(currentBlocks, state);
                        int available = 0;

                        for (ItemStack stack : inventory) {
                            if (RotatingBlockItem.isValidBlockItem(stack) && ((BlockItem) stack.m_41720_()).m_40614_().m_49966_().equals(state)) {
                                available += stack.m_41613_();
                            }
                        }

                        if (available < required) {
                            needsRefresh = true;
                            break;
                        }
                    }
                }

                if (needsRefresh) orbitPlayer.timeclock$setOrbitBlocks(expectedBlocks);
            }

            if (itemStorage.m_41619_()) {
                if (!orbitPlayer.timeclock$getOrbitItems().isEmpty()) orbitPlayer.timeclock$setOrbitItems(Collections.emptyList());
            } else {
                NonNullList<ItemStack> inventory = RotatingItem.getInventory(itemStorage);
                List<ItemStack> expectedItems = RotatingItem.calculateOrbitItems(inventory);
                List<ItemStack> currentItems = orbitPlayer.timeclock$getOrbitItems();

                boolean needsRefresh = false;

                if (currentItems.size() != expectedItems.size()) {
                    needsRefresh = true;
                } else {
                    for (ItemStack stateStack : currentItems) {
                        int required = 0;
                        // Duplicates are counted with the same ItemStack.m_150942_ match used for
                        // storage, so required and available compare like with like.
                        for (ItemStack c : currentItems) if (ItemStack.m_150942_(c, stateStack)) required++;

                        int available = 0;
                        for (ItemStack stack : inventory) {
                            if (!stack.m_41619_() && ItemStack.m_150942_(stack, stateStack)) {
                                available += stack.m_41613_();
                            }
                        }

                        if (available < required) {
                            needsRefresh = true;
                            break;
                        }
                    }
                }

                // When refreshed, the recalculated list replaces the current one entirely, so its
                // order comes from calculateOrbitItems.
                if (needsRefresh) orbitPlayer.timeclock$setOrbitItems(expectedItems);
            }
        }
    }

}
