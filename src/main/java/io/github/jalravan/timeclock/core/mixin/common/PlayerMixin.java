/*
 * Adds two per-player orbit lists to every player, one of block states and one of item stacks,
 * each capped at six entries. The server owns the real lists. Each change on the server packs both
 * lists into a compound tag and pushes it through a synced entity data slot. The client rebuilds
 * its own cached lists from that tag lazily, when a getter or remover sees that the tag has
 * changed. Both lists are also written to and read back from the player's save data, and loading
 * pushes a fresh sync. The mixin also forwards server ticks to OrbitHandler, and on attacks made
 * with the time clock while time is paused it adds the target to the pause whitelist or removes
 * it.
 */
package io.github.jalravan.timeclock.core.mixin.common;

import io.github.jalravan.timeclock.core.access.IOrbitPlayer;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.handler.OrbitHandler;
import io.github.jalravan.timeclock.core.register.Registration;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public class PlayerMixin implements IOrbitPlayer {

    /**
     * Synced data slot that carries both orbit lists as one compound tag; it is registered against
     * Player, so every player entity gets the slot.
     */
    @Unique
    private static final EntityDataAccessor<CompoundTag> TIMECLOCK_ORBIT_DATA =
            SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135042_);

    /**
     * Server-side list of blocks that holds the real state; on the client the getters read
     * timeclock$cachedClientBlocks instead.
     */
    @Unique
    private List<BlockState> timeclock$orbitBlocks = new ArrayList<>();

    @Unique
    private List<ItemStack> timeclock$orbitItems = new ArrayList<>();

    /**
     * Registers the slot with an empty tag at the end of the player's own synced data setup, which
     * must happen before any get or set on TIMECLOCK_ORBIT_DATA.
     */
    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void defineSynchedData(CallbackInfo ci) {
        Player player = (Player)(Object) this;
        player.m_20088_().m_135372_(TIMECLOCK_ORBIT_DATA, new CompoundTag());
    }

    @Unique
    private void timeclock$syncToDataTracker() {
        Player player = (Player)(Object) this;

        // Only the server writes the slot; on the client this call does nothing, so client-side
        // edits never travel back.
        if (!player.m_9236_().m_5776_()) {
            CompoundTag tag = new CompoundTag();

            ListTag blocksTag = new ListTag();
            for (BlockState state : timeclock$orbitBlocks) {
                blocksTag.add(NbtUtils.m_129202_(state));
            }
            tag.m_128365_("TimeClockOrbitBlocks", blocksTag);

            ListTag itemsTag = new ListTag();
            for (ItemStack stack : timeclock$orbitItems) {
                itemsTag.add(stack.m_41739_(new CompoundTag()));
            }
            tag.m_128365_("TimeClockOrbitItems", itemsTag);

            // The nanosecond timestamp makes each pushed tag differ from the previous one even
            // when both lists are unchanged, so the data tracker treats it as a change and the
            // client's equals check rebuilds its cache.
            tag.m_128356_("SyncTimestamp", System.nanoTime());

            player.m_20088_().m_135381_(TIMECLOCK_ORBIT_DATA, tag);
        }
    }

    /**
     * Last tag the client decoded; it is null until the first decode, so the first non-null tag
     * always triggers a rebuild.
     */
    @Unique
    private CompoundTag timeclock$cachedClientTag = null;

    @Unique
    private List<BlockState> timeclock$cachedClientBlocks = new ArrayList<>();

    @Unique
    private List<ItemStack> timeclock$cachedClientItems = new ArrayList<>();

    /**
     * Decodes the synced tag into the client lists only when it differs from the cached tag, so
     * repeated getter calls reuse the lists instead of parsing the NBT again.
     */
    @Unique
    private void timeclock$updateClientCacheIfNeeded() {
        Player player = (Player)(Object) this;
        if (player.m_9236_().m_5776_()) {
            CompoundTag currentTag = player.m_20088_().m_135370_(TIMECLOCK_ORBIT_DATA);

            if (currentTag != null && !currentTag.equals(timeclock$cachedClientTag)) {
                timeclock$cachedClientTag = currentTag;
                // Both lists are cleared before refilling, so a tag that lacks one of the keys
                // leaves that list empty rather than stale.
                timeclock$cachedClientBlocks.clear();
                timeclock$cachedClientItems.clear();

                // 9 = list tag, 10 = compound tag
                if (currentTag.m_128425_("TimeClockOrbitBlocks", 9)) {
                    ListTag blocksTag = currentTag.m_128437_("TimeClockOrbitBlocks", 10);
                    // Block states are resolved against the level's block registry lookup, because
                    // a serialized state holds only names and property values.
                    HolderLookup<Block> blockGetter = player.m_9236_().m_246945_(Registries.f_256747_);
                    for (int i = 0; i < blocksTag.size(); i++) {
                        timeclock$cachedClientBlocks.add(NbtUtils.m_247651_(blockGetter, blocksTag.m_128728_(i)));
                    }
                }
                if (currentTag.m_128425_("TimeClockOrbitItems", 9)) {
                    ListTag itemsTag = currentTag.m_128437_("TimeClockOrbitItems", 10);
                    for (int i = 0; i < itemsTag.size(); i++) {
                        timeclock$cachedClientItems.add(ItemStack.m_41712_(itemsTag.m_128728_(i)));
                    }
                }
            }
        }
    }

    // ============ Blocks ============
    @Override
    public List<BlockState> timeclock$getOrbitBlocks() {
        // Returns the live list, not a copy, on both sides; on the client it first refreshes the
        // cache from the synced tag.
        Player player = (Player)(Object) this;
        if (player.m_9236_().m_5776_()) {
            timeclock$updateClientCacheIfNeeded();
            return timeclock$cachedClientBlocks;
        }
        return timeclock$orbitBlocks;
    }

    @Override
    public void timeclock$addOrbitBlock(BlockState state) {
        // Ignores the add without notice once six blocks are held: with five entries the call adds
        // and syncs, while with six nothing changes and no sync is sent.
        if (timeclock$orbitBlocks.size() < 6) {
            timeclock$orbitBlocks.add(state);
            timeclock$syncToDataTracker();
        }
    }

    @Override
    public BlockState timeclock$removeOrbitBlock(int index) {
        Player player = (Player)(Object) this;

        // On the client, removal edits only the cached list, and the next differing synced tag
        // replaces it; an out-of-range index returns null on both sides.
        if (player.m_9236_().m_5776_()) {
            timeclock$updateClientCacheIfNeeded();

            if (index >= 0 && index < timeclock$cachedClientBlocks.size()) {
                return timeclock$cachedClientBlocks.remove(index);
            }
            return null;
        }

        // A removal on the server resyncs, so clients drop the same entry.
        if (index >= 0 && index < timeclock$orbitBlocks.size()) {
            BlockState removed = timeclock$orbitBlocks.remove(index);
            timeclock$syncToDataTracker();
            return removed;
        }
        return null;
    }

    @Override
    public void timeclock$setOrbitBlocks(List<BlockState> blocks) {
        // Stores a copy of the given list, so later changes to the caller's list do not reach the
        // mixin; only the server copy is synced.
        Player player = (Player)(Object) this;
        if (player.m_9236_().m_5776_()) {
            timeclock$cachedClientBlocks = new ArrayList<>(blocks);
        } else {
            timeclock$orbitBlocks = new ArrayList<>(blocks);
            timeclock$syncToDataTracker();
        }
    }

    // ============ Items ============
    @Override
    public List<ItemStack> timeclock$getOrbitItems() {
        Player player = (Player)(Object) this;
        if (player.m_9236_().m_5776_()) {
            timeclock$updateClientCacheIfNeeded();
            return timeclock$cachedClientItems;
        }
        return timeclock$orbitItems;
    }

    @Override
    public void timeclock$addOrbitItem(ItemStack stack) {
        // Same six-entry cap as for blocks, but the stored entry is a copy of the stack, so later
        // changes to the caller's stack do not alter it.
        if (timeclock$orbitItems.size() < 6) {
            timeclock$orbitItems.add(stack.m_41777_());
            timeclock$syncToDataTracker();
        }
    }

    @Override
    public ItemStack timeclock$removeOrbitItem(int index) {
        Player player = (Player)(Object) this;

        if (player.m_9236_().m_5776_()) {
            timeclock$updateClientCacheIfNeeded();

            if (index >= 0 && index < timeclock$cachedClientItems.size()) {
                return timeclock$cachedClientItems.remove(index);
            }
            // Items signal an invalid index with the empty stack rather than null, unlike
            // timeclock$removeOrbitBlock.
            return ItemStack.f_41583_;
        }

        if (index >= 0 && index < timeclock$orbitItems.size()) {
            ItemStack removed = timeclock$orbitItems.remove(index);
            timeclock$syncToDataTracker();
            return removed;
        }
        return ItemStack.f_41583_;
    }

    @Override
    public void timeclock$setOrbitItems(List<ItemStack> items) {
        Player player = (Player)(Object) this;
        if (player.m_9236_().m_5776_()) {
            timeclock$cachedClientItems = new ArrayList<>(items);
        } else {
            timeclock$orbitItems = new ArrayList<>(items);
            timeclock$syncToDataTracker();
        }
    }

    // ============ NBT ============
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void saveOrbitData(CompoundTag tag, CallbackInfo ci) {
        // Uses the same keys and encoding as the synced tag, so save data and the client cache
        // share one format; it runs after the player's own fields are saved.
        ListTag blocksTag = new ListTag();
        for (BlockState state : timeclock$orbitBlocks) {
            blocksTag.add(NbtUtils.m_129202_(state));
        }
        tag.m_128365_("TimeClockOrbitBlocks", blocksTag);

        ListTag itemsTag = new ListTag();
        for (ItemStack stack : timeclock$orbitItems) {
            itemsTag.add(stack.m_41739_(new CompoundTag()));
        }
        tag.m_128365_("TimeClockOrbitItems", itemsTag);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void readOrbitData(CompoundTag tag, CallbackInfo ci) {
        // Each list is replaced only when its key is present as a list, so saves without orbit
        // data keep whatever the lists already hold.
        if (tag.m_128425_("TimeClockOrbitBlocks", 9)) {
            timeclock$orbitBlocks.clear();
            ListTag blocksTag = tag.m_128437_("TimeClockOrbitBlocks", 10);
            Player player = (Player)(Object) this;
            HolderLookup<Block> blockGetter = player.m_9236_().m_246945_(Registries.f_256747_);
            for (int i = 0; i < blocksTag.size(); i++) {
                timeclock$orbitBlocks.add(NbtUtils.m_247651_(blockGetter, blocksTag.m_128728_(i)));
            }
        }

        if (tag.m_128425_("TimeClockOrbitItems", 9)) {
            timeclock$orbitItems.clear();
            ListTag itemsTag = tag.m_128437_("TimeClockOrbitItems", 10);
            for (int i = 0; i < itemsTag.size(); i++) {
                timeclock$orbitItems.add(ItemStack.m_41712_(itemsTag.m_128728_(i)));
            }
        }

        // Pushes the loaded lists to clients, because reading save data does not go through the
        // add or set methods that normally sync.
        timeclock$syncToDataTracker();
    }

    /**
     * Runs at the start of each player tick and passes only server-side ServerPlayer instances to
     * OrbitHandler.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void tick(CallbackInfo ci) {
        Player player = (Player)(Object) this;
        if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
            OrbitHandler.onServerPlayerTick(serverPlayer);
        }
    }

    /**
     * Runs before the attack itself and never cancels it, so the hit still goes ahead after the
     * whitelist has changed.
     */
    @Inject(method = "attack", at = @At("HEAD"))
    private void onLeftClickEntity(Entity target, CallbackInfo ci) {
        Level level = target.m_9236_();
        if (level.m_5776_()) return;

        Player player = (Player)(Object) this;

        TimeData.get(level).ifPresent(data -> {

            // Acts only when the main-hand item is the time clock and the level's time data
            // reports time as paused; otherwise the attack passes through untouched.
            if (player.m_21205_().m_41720_().equals(Registration.TIME_CLOCK.get()) && data.isTimePaused()) {
                boolean isInWhiteList = data.isInWhiteList(target);

                // With shift held, the target is added, but only if it is not already listed and
                // can be paused; without shift, a listed target is removed. Each change is
                // followed by a sync of the level's time data.
                if (player.m_6144_()) {
                    if (!isInWhiteList && data.isPauseableEntity(target)) {
                        data.addToWhitelist(target);
                        data.sync(level);
                    }
                } else {
                    if (isInWhiteList) {
                        data.removeFromWhitelist(target);
                        data.sync(level);
                    }
                }
                return;
            }
        });
    }
}
