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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.host.Launcher;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** Curios loaded: the Time Anchor Amulet and orbit storage worn in curio slots. */
class CuriosCompatTest {
    private final Launcher host = TestHost.boot(Dist.DEDICATED_SERVER, "curios");

    private ServerPlayer player(String name) {
        ServerPlayer player = new ServerPlayer(host.server, host.level, name);
        host.level.m_7967_(player);
        return player;
    }

    private static void wear(ServerPlayer player, ItemStack stack) {
        CuriosApi.getCuriosInventory(player).orElseThrow(IllegalStateException::new).setEquippedCurio("curio", 0, stack);
    }

    @Test
    void amuletIsRegisteredAndKeptOutOfTheCreativeTab() {
        Item amulet = Registration.TIME_ANCHOR_AMULET.get();
        assertInstanceOf(ForgeTimeAnchorAmulet.class, amulet);

        CreativeModeTab tab = Registration.TIME_CLOCK_ITEMGROUP.get();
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
        data.addToFreezeList(wearer);
        data.pauseTime(true);
        wear(wearer, new ItemStack(Registration.TIME_ANCHOR_AMULET.get()));
        assertFalse(TimeFreezeHelper.shouldFreezeEntity(wearer));
        assertTrue(TimeFreezeHelper.shouldFreezeEntity(other));

        data.pauseTime(false);
        assertFalse(TimeFreezeHelper.shouldFreezeEntity(wearer), "freeze list");
        wear(wearer, ItemStack.f_41583_);
        assertTrue(TimeFreezeHelper.shouldFreezeEntity(wearer), "amulet taken off");
        data.removeFromFreezeList(wearer);
    }

    @Test
    void orbitStorageInACurioSlotFeedsTheOrbitRing() {
        ServerPlayer player = player("orbiter");
        ItemStack storage = new ItemStack(Registration.ROTATING_ITEM.get());
        NonNullList<ItemStack> slots = AbstractOrbitItem.getInventory(storage);
        slots.set(0, new ItemStack(Registration.TIME_BOX_ARROW.get()));
        AbstractOrbitItem.saveInventory(storage, slots);
        wear(player, storage);

        host.server.m_5705_(() -> false); // a server tick ticks the player
        List<ItemStack> ring = ((IOrbitPlayer) player).timeclock$getOrbitItems();
        assertFalse(ring.isEmpty());
        assertSame(Registration.TIME_BOX_ARROW.get(), ring.get(0).m_41720_());

        wear(player, ItemStack.f_41583_);
        host.server.m_5705_(() -> false);
        assertTrue(((IOrbitPlayer) player).timeclock$getOrbitItems().isEmpty());
    }
}
