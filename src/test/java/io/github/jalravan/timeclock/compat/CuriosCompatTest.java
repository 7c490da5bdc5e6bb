/*
 * Checks, on a dedicated-server host booted with Curios, how the mod's items behave when equipped
 * through a player's Curios inventory. Each test makes its own ServerPlayers with the player
 * helper and equips items with setEquippedCurio. The amulet test reads its registration and the
 * creative tab. The freeze test reads TimeFreezeHelper against the level's TimeData. The orbit
 * test reads the player's orbit lists after a server tick.
 */
package io.github.jalravan.timeclock.compat;

import static org.junit.jupiter.api.Assertions.*;

import io.github.jalravan.timeclock.TestHost;
import io.github.jalravan.timeclock.common.item.AbstractOrbitItem;
import io.github.jalravan.timeclock.common.item.forge.ForgeTimeAnchorAmulet;
import io.github.jalravan.timeclock.core.access.IOrbitPlayer;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;
import io.github.jalravan.timeclock.core.register.Registration;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.host.Launcher;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * Curios loaded: the Time Anchor Amulet worn in the necklace slot and orbit storage in the back slot, both slots given to
 * players by the mod's data.
 */
class CuriosCompatTest {
    /**
     * JUnit's default lifecycle makes a new instance for each test method, so boot runs once per
     * test.
     */
    private final Launcher host = TestHost.boot(Dist.DEDICATED_SERVER, "curios");

    private ServerPlayer player(String name) {
        ServerPlayer player = new ServerPlayer(host.server, host.level, name);
        host.level.m_7967_(player);
        return player;
    }

    private static ICuriosItemHandler curios(ServerPlayer player) {
        // orElseThrow turns a missing Curios inventory into an IllegalStateException, so the test
        // fails at once rather than working on an empty optional.
        return CuriosApi.getCuriosInventory(player).orElseThrow(IllegalStateException::new);
    }

    @Test
    void amuletIsRegisteredAndKeptOutOfTheCreativeTab() {
        Item amulet = Registration.TIME_ANCHOR_AMULET.get();
        assertInstanceOf(ForgeTimeAnchorAmulet.class, amulet);

        CreativeModeTab tab = Registration.TIME_CLOCK_ITEMGROUP.get();
        // getDisplayItems is only read after buildContents has filled the tab, so the check sees
        // what a creative inventory would list.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<Item> shown = tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList();
        assertTrue(shown.contains(Registration.TIME_CLOCK.get()));
        assertFalse(shown.contains(amulet));
    }

    @Test
    void amuletWearerIsNeverFrozen() {
        TimeData data = TimeData.get(host.level).orElseThrow();
        ServerPlayer manipulator = player("manipulator"), wearer = player("wearer"), other = player("other");
        data.setTimeManipulator(manipulator);
        // Without the amulet the wearer would be frozen: it is on the freeze list and time is
        // paused by another player.
        data.addToFreezeList(wearer);
        data.pauseTime(true);
        curios(wearer).setEquippedCurio("necklace", 0, new ItemStack(Registration.TIME_ANCHOR_AMULET.get()));
        curios(other).setEquippedCurio("necklace", 0, new ItemStack(Items.f_42398_));
        // The necklace slot refuses this item, so other stays unprotected and is frozen by the
        // pause.
        assertTrue(curios(other).findFirstCurio(Items.f_42398_).isEmpty(), "a stick is refused in the necklace slot");
        assertFalse(TimeFreezeHelper.shouldFreezeEntity(wearer));
        assertTrue(TimeFreezeHelper.shouldFreezeEntity(other));

        // Once time runs again, the freeze list alone would still freeze the wearer. Clearing the
        // necklace right after shows that the amulet was what prevented it.
        data.pauseTime(false);
        assertFalse(TimeFreezeHelper.shouldFreezeEntity(wearer), "freeze list");
        curios(wearer).setEquippedCurio("necklace", 0, ItemStack.f_41583_);
        assertTrue(TimeFreezeHelper.shouldFreezeEntity(wearer), "amulet taken off");
        data.removeFromFreezeList(wearer);
    }

    @Test
    void orbitStorageInACurioSlotFeedsTheOrbitRing() {
        ServerPlayer player = player("orbiter");
        ItemStack blocks = new ItemStack(Registration.ROTATING_BLOCK_ITEM.get());
        NonNullList<ItemStack> slots = AbstractOrbitItem.getInventory(blocks);
        slots.set(0, new ItemStack(Items.f_41959_));
        // getInventory gives the stack's stored slots, and the change only reaches the stack
        // through saveInventory, so the equipped stack carries the stored item.
        AbstractOrbitItem.saveInventory(blocks, slots);
        curios(player).setEquippedCurio("back", 0, blocks);
        host.server.m_5705_(() -> false); // a server tick ticks the player
        assertEquals(List.of(Blocks.f_50090_.m_49966_()), ((IOrbitPlayer) player).timeclock$getOrbitBlocks());

        ItemStack storage = new ItemStack(Registration.ROTATING_ITEM.get());
        slots = AbstractOrbitItem.getInventory(storage);
        slots.set(0, new ItemStack(Registration.TIME_BOX_ARROW.get()));
        AbstractOrbitItem.saveInventory(storage, slots);
        // Swapping in item storage must switch the ring on the next tick: its item appears, and
        // the block list from the previous tick is emptied.
        curios(player).setEquippedCurio("back", 0, storage);
        host.server.m_5705_(() -> false);
        List<ItemStack> ring = ((IOrbitPlayer) player).timeclock$getOrbitItems();
        assertFalse(ring.isEmpty());
        assertSame(Registration.TIME_BOX_ARROW.get(), ring.get(0).m_41720_());
        assertTrue(((IOrbitPlayer) player).timeclock$getOrbitBlocks().isEmpty());

        // Clearing the back slot with the empty stack leaves no item in the ring after the next
        // tick.
        curios(player).setEquippedCurio("back", 0, ItemStack.f_41583_);
        host.server.m_5705_(() -> false);
        assertTrue(((IOrbitPlayer) player).timeclock$getOrbitItems().isEmpty());
    }
}
