/*
 * Drives a booted client and server through the orbit storage items. It opens their storage menu
 * and shift-clicks items in and out through the screen, checks the orbit ring that each held
 * storage builds, syncs and saves, throws ring elements with the key, and draws the ring and the
 * held items. All tests share one server player and one client. Before each test, clearInventory
 * resets the slots, the off hand and the flag set for the creative throw. Helpers build storage
 * stacks by writing contents into the item's saved inventory, then tick the server or client so
 * the effects take hold.
 */
package io.github.jalravan.timeclock;

import static org.junit.jupiter.api.Assertions.*;

import io.github.jalravan.timeclock.client.input.KeyBindings;
import io.github.jalravan.timeclock.client.renderer.OrbitBlockRenderer;
import io.github.jalravan.timeclock.client.renderer.OrbitItemRenderer;
import io.github.jalravan.timeclock.client.renderer.model.AbstractOrbitRenderer;
import io.github.jalravan.timeclock.client.screen.OrbitStorageScreen;
import io.github.jalravan.timeclock.common.entity.ThrownOrbitBlockEntity;
import io.github.jalravan.timeclock.common.entity.ThrownOrbitItemEntity;
import io.github.jalravan.timeclock.common.item.AbstractOrbitItem;
import io.github.jalravan.timeclock.common.item.forge.ForgeRotatingBlockItem;
import io.github.jalravan.timeclock.common.item.forge.ForgeRotatingItem;
import io.github.jalravan.timeclock.common.menu.OrbitStorageMenu;
import io.github.jalravan.timeclock.core.access.IOrbitPlayer;
import io.github.jalravan.timeclock.core.networking.ModPackets;
import io.github.jalravan.timeclock.core.networking.packets.ThrowOrbitC2SPacket;
import io.github.jalravan.timeclock.core.platform.NetworkPlatform;
import io.github.jalravan.timeclock.core.register.Registration;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.host.ClientHost;
import net.minecraftforge.host.Launcher;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Orbit storage: the storage menu, the orbit ring from a held storage, throwing and drawing it. */
class OrbitStorageTest {
    /**
     * Static fields initialise in order: the host must be booted before start() joins the client
     * to it, and the player field reads that joined client.
     */
    private static final Launcher host = TestHost.boot(Dist.CLIENT);
    private static final ClientHost client = start();
    private final ServerPlayer player = client.serverPlayer;

    private static ClientHost start() {
        host.client.start(host, "Player");
        return host.client;
    }

    @BeforeEach
    void clearInventory() {
        // Slots 0 to 35 are the hotbar and main inventory; other slots keep what they hold.
        for (int slot = 0; slot < 36; slot++) player.m_150109_().m_6836_(slot, ItemStack.f_41583_);
        player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        // Clears the flag set for the creative throw in the throw test, so a later test spends its
        // elements again.
        player.m_150110_().f_35937_ = false;
    }

    /**
     * Reads the stack's current slot list, fills its first contents.length slots and writes it
     * back, so the contents live in the stack's data as the mod stores them.
     */
    private static ItemStack storage(Item storageItem, ItemStack... contents) {
        ItemStack stack = new ItemStack(storageItem);
        NonNullList<ItemStack> slots = AbstractOrbitItem.getInventory(stack);
        for (int i = 0; i < contents.length; i++) slots.set(i, contents[i]);
        AbstractOrbitItem.saveInventory(stack, slots);
        return stack;
    }

    private static ItemStack of(Item item, int count) {
        ItemStack stack = new ItemStack(item);
        stack.m_41764_(count);
        return stack;
    }

    /**
     * Equips the storage and runs its use through the player's f_8941_ on the server; the use must
     * leave an OrbitStorageMenu as the player's open container or the assertion fails.
     */
    private OrbitStorageMenu use(ItemStack storage) {
        player.m_21008_(InteractionHand.MAIN_HAND, storage);
        player.f_8941_.m_6261_(player, host.level, storage, InteractionHand.MAIN_HAND);
        return assertInstanceOf(OrbitStorageMenu.class, player.f_36096_);
    }

    /** A shift-click with the mouse on a slot of the open storage screen (the window is at GUI scale 2). */
    private static void shiftClick(int index) {
        OrbitStorageScreen screen = (OrbitStorageScreen) client.minecraft.f_91080_;
        Slot slot = screen.m_6262_().f_38839_.get(index);
        // The slot offset plus 8 is the middle of a 16-pixel slot, and the factor 2 turns GUI
        // units into window pixels; with guiLeft 100 and slot x 8 the mouse goes to (100 + 8 + 8)
        // * 2 = 232.
        client.minecraft.f_91067_.move((screen.getGuiLeft() + slot.f_40220_ + 8) * 2, (screen.getGuiTop() + slot.f_40221_ + 8) * 2);
        // Shift is held across the press and release so the click is a quick move, and released
        // afterwards so no later input sees it held.
        client.minecraft.f_91068_.press(GLFW.GLFW_KEY_LEFT_SHIFT);
        client.minecraft.f_91067_.press(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        client.minecraft.f_91067_.release(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        client.minecraft.f_91068_.release(GLFW.GLFW_KEY_LEFT_SHIFT);
    }

    private <T extends Entity> T thrown(Class<T> type) {
        // Searches a 20-block cube around the origin and demands exactly one match, so a
        // projectile left from an earlier step fails the test.
        List<Entity> found = host.level.m_6249_(null, new AABB(-10, -10, -10, 10, 10, 10), type::isInstance);
        assertEquals(1, found.size(), type.getSimpleName());
        return type.cast(found.get(0));
    }

    private static void pressThrowKey() {
        // The key is down for exactly one client tick, so the handler sees a single press and
        // throws one element.
        KeyBindings.THROW_ORBIT_KEY.m_7249_(true);
        client.minecraft.m_91398_(); // the client tick handles the key
        KeyBindings.THROW_ORBIT_KEY.m_7249_(false);
    }

    /** Puts a fresh target in the projectile's way, ticks the server until it hits, and gives the damage dealt. */
    private float hitDamage(Entity projectile) {
        // The name carries the projectile's entity id so each call makes a differently named
        // target.
        ServerPlayer target = new ServerPlayer(host.server, host.level, "target" + projectile.m_19879_());
        Vec3 v = projectile.m_20184_();
        // Placed two ticks of travel ahead on the projectile's path and lowered 0.9, so the
        // projectile meets the middle of a 1.8-high body.
        target.m_6034_(projectile.m_20185_() + v.f_82479_ * 2, projectile.m_20186_() + v.f_82480_ * 2 - 0.9, projectile.m_20189_() + v.f_82481_ * 2);
        host.level.m_7967_(target);
        // At most ten server ticks, stopping as soon as the projectile is removed.
        for (int i = 0; i < 10 && !projectile.m_213877_(); i++) host.server.m_5705_(() -> true);
        assertTrue(projectile.m_213877_(), "hit and gone");
        target.m_146870_();
        // The fresh target starts at 20 health, so the health it lacks is the damage; it is
        // discarded first so it cannot linger into later calls.
        return 20F - target.m_21223_();
    }

    @Test
    void useOpensTheStorageMenuWithItsRulesAndWritesChangesBack() {
        Inventory inventory = player.m_150109_();
        // The menu lists the 6 storage slots first and then the player's inventory from slot 9, so
        // inventory slot 9 is menu slot 6 and slots 10 to 13 are menu slots 7 to 10.
        inventory.m_6836_(9, of(Items.f_41959_, 5)); // menu slot 6
        inventory.m_6836_(10, new ItemStack(Items.f_42009_));   // 7: a chest does not render as a model
        inventory.m_6836_(11, new ItemStack(Items.f_42383_));   // 8
        inventory.m_6836_(12, new ItemStack(Registration.ROTATING_ITEM.get()));       // 9
        inventory.m_6836_(13, new ItemStack(Registration.ROTATING_BLOCK_ITEM.get())); // 10
        assertInstanceOf(ForgeRotatingBlockItem.class, Registration.ROTATING_BLOCK_ITEM.get());
        assertInstanceOf(ForgeRotatingItem.class, Registration.ROTATING_ITEM.get());

        ItemStack blocks = new ItemStack(Registration.ROTATING_BLOCK_ITEM.get());
        OrbitStorageMenu menu = use(blocks);
        assertEquals(6 + 36, menu.f_38839_.size());
        client.tick(); // the open container screen does not pause the client
        long time = client.level.m_46467_();
        // One client tick advances the client level time by one, which would not happen if the
        // screen paused the game.
        client.minecraft.m_91398_();
        assertEquals(time + 1, client.level.m_46467_());
        for (int i = 6; i <= 10; i++) shiftClick(i); // each into the storage, on the screen; the server runs the clicks
        client.tick();
        assertTrue(inventory.m_8020_(9).m_41619_());
        // The block storage refuses the chest, the sword and both storage items, so only the stack
        // from slot 9 moved.
        for (int slot = 10; slot <= 13; slot++) assertFalse(inventory.m_8020_(slot).m_41619_(), "refused: " + slot);
        // Read from the storage stack itself, which shows that the menu wrote the change back into
        // the item's data.
        ItemStack saved = AbstractOrbitItem.getInventory(blocks).get(0);
        assertSame(Items.f_41959_, saved.m_41720_());
        assertEquals(5, saved.m_41613_());

        // reopened: read back from the tag on the server, and on the client from the open-menu data
        menu.m_6877_(player);
        OrbitStorageMenu reopened = use(blocks);
        assertNotSame(menu, reopened);
        assertEquals(5, reopened.f_38839_.get(0).m_7993_().m_41613_());
        OrbitStorageScreen screen = assertInstanceOf(OrbitStorageScreen.class, client.minecraft.f_91080_);
        // The client screen shows the same item, so the slot contents reached the client along
        // with the menu.
        assertSame(Items.f_41959_, screen.m_6262_().f_38839_.get(0).m_7993_().m_41720_());
        shiftClick(0); // and back out into the player's inventory
        client.tick();
        assertTrue(AbstractOrbitItem.getInventory(blocks).get(0).m_41619_());

        // the item storage takes any item but no storage item
        ItemStack items = new ItemStack(Registration.ROTATING_ITEM.get());
        OrbitStorageMenu itemMenu = use(items);
        // Quick-moves menu slots 7 to 10 directly on the server menu, without a screen; the chest
        // and sword go in, the two storage items stay out.
        for (int i = 7; i <= 10; i++) itemMenu.m_7648_(player, i);
        assertTrue(inventory.m_8020_(10).m_41619_() && inventory.m_8020_(11).m_41619_());
        assertFalse(inventory.m_8020_(12).m_41619_() || inventory.m_8020_(13).m_41619_());
        itemMenu.m_6877_(player);
        // Closes the client screen too, so no storage screen stays open into the next test.
        client.minecraft.m_91152_(null);
    }

    @Test
    void heldStorageFeedsTheRingSyncedToTheClientAndSavedWithThePlayer() {
        // The server player holds the ring the server builds, and the client player holds the
        // synced copy.
        IOrbitPlayer server = (IOrbitPlayer) player, local = (IOrbitPlayer) client.player;
        ItemStack items = storage(Registration.ROTATING_ITEM.get(), new ItemStack(Items.f_42383_),
                of(Items.f_42521_, 5), of(Items.f_41959_, 3));
        player.m_21008_(InteractionHand.MAIN_HAND, items);
        player.m_21008_(InteractionHand.OFF_HAND, storage(Registration.ROTATING_BLOCK_ITEM.get(), of(Items.f_41959_, 2)));
        client.tick();

        // one element per slot per round, up to six; block items are left to the block storage
        List<Item> ring = server.timeclock$getOrbitItems().stream().map(ItemStack::m_41720_).toList();
        // One element per slot each round: round one takes the sword and one of the five-stack,
        // then the sword slot is spent and rounds two to five take the rest of the five-stack,
        // reaching the cap of six; the three block items in slot 2 are skipped.
        assertEquals(List.of(Items.f_42383_, Items.f_42521_, Items.f_42521_, Items.f_42521_, Items.f_42521_, Items.f_42521_), ring);
        assertEquals(ring, local.timeclock$getOrbitItems().stream().map(ItemStack::m_41720_).toList());
        // The off-hand block storage holding two items yields two block-state entries, one per
        // item.
        assertEquals(List.of(Blocks.f_50090_.m_49966_(), Blocks.f_50090_.m_49966_()), local.timeclock$getOrbitBlocks());

        ServerPlayer loaded = new ServerPlayer(host.server, host.level, "loaded");
        // Writing the player to a tag and loading that tag into a new player carries the ring
        // over.
        loaded.m_20258_(player.m_20240_(new CompoundTag()));
        assertEquals(ring, ((IOrbitPlayer) loaded).timeclock$getOrbitItems().stream().map(ItemStack::m_41720_).toList());
        assertEquals(2, ((IOrbitPlayer) loaded).timeclock$getOrbitBlocks().size());

        // fewer items in storage shrink the ring; no storage empties it
        NonNullList<ItemStack> slots = AbstractOrbitItem.getInventory(items);
        // The five-stack shrinks to 2, so the ring becomes the sword plus two, three in all.
        slots.get(1).m_41764_(2);
        AbstractOrbitItem.saveInventory(items, slots);
        client.tick();
        assertEquals(3, local.timeclock$getOrbitItems().size());
        clearInventory();
        client.tick();
        assertTrue(local.timeclock$getOrbitItems().isEmpty() && local.timeclock$getOrbitBlocks().isEmpty());
    }

    @Test
    void throwKeySpendsAnElementAndThrowsItTowardTheLookPoint() {
        assertTrue(client.keyMappings.contains(KeyBindings.THROW_ORBIT_KEY));
        ItemStack blocks = storage(Registration.ROTATING_BLOCK_ITEM.get(), of(Items.f_41959_, 2));
        // The storage's tooltip names the throw key, which must be G here.
        assertTrue(Screen.m_280152_(client.minecraft, blocks).stream().anyMatch(line -> line.getString().equals("Press G to throw an orbiting item")));
        player.m_21008_(InteractionHand.MAIN_HAND, blocks);
        client.tick();
        pressThrowKey();

        ThrownOrbitBlockEntity block = thrown(ThrownOrbitBlockEntity.class);
        assertEquals(Blocks.f_50090_.m_49966_(), block.getBlockState());
        // The throw spends one of the two stored items, leaving one in the storage and one in the
        // ring.
        assertEquals(1, AbstractOrbitItem.getInventory(blocks).get(0).m_41613_());
        assertEquals(1, ((IOrbitPlayer) player).timeclock$getOrbitBlocks().size());
        // The look point is 64 blocks out from the eyes along the view; the dot product of the two
        // unit vectors is 1 only when the velocity points straight at it.
        Vec3 lookPoint = player.m_146892_().m_82549_(player.m_20154_().m_82490_(64));
        Vec3 aim = lookPoint.m_82546_(block.m_20182_()).m_82541_();
        assertEquals(1.0, block.m_20184_().m_82541_().m_82526_(aim), 1e-6);
        // Block damage here is 2 plus 1.5 times the hardness: 2 + 5 * 1.5 = 9.5.
        assertEquals(2F + 5F * 1.5F, hitDamage(block), 1e-4); // hardness 5

        // Infinity keeps the block; creative keeps the item
        ListTag enchantments = new ListTag();
        CompoundTag infinity = new CompoundTag();
        infinity.m_128359_("id", "minecraft:infinity");
        infinity.m_128405_("lvl", 1);
        enchantments.add(infinity);
        blocks.m_41784_().m_128365_("Enchantments", enchantments);
        client.tick();
        pressThrowKey();
        // The thrown block is removed so the next call to thrown finds only the new projectile.
        thrown(ThrownOrbitBlockEntity.class).m_146870_();
        // With Infinity the throw leaves both counts at one.
        assertEquals(1, AbstractOrbitItem.getInventory(blocks).get(0).m_41613_());
        assertEquals(1, ((IOrbitPlayer) player).timeclock$getOrbitBlocks().size());

        ItemStack items = storage(Registration.ROTATING_ITEM.get(), new ItemStack(Items.f_42383_));
        player.m_21008_(InteractionHand.MAIN_HAND, items);
        player.m_150110_().f_35937_ = true;
        client.tick();
        pressThrowKey();
        ThrownOrbitItemEntity item = thrown(ThrownOrbitItemEntity.class);
        assertSame(Items.f_42383_, item.m_7846_().m_41720_());
        // In creative mode the sword stays in the storage, and the ring keeps its single element
        // after the throw.
        assertFalse(AbstractOrbitItem.getInventory(items).get(0).m_41619_());
        assertEquals(1, ((IOrbitPlayer) player).timeclock$getOrbitItems().size());
        // Item damage here is 1 plus the item's attack damage plus 3: 1 + 5 + 3 = 9.
        assertEquals(1F + 5F + 3F, hitDamage(item), 1e-4); // base 1, the sword's attack damage 5, plus 3
    }

    @Test
    void throwFromAfarIsRefused() {
        player.m_21008_(InteractionHand.MAIN_HAND, storage(Registration.ROTATING_BLOCK_ITEM.get(), new ItemStack(Items.f_41959_)));
        client.tick();
        // A packet asks for a throw at a point 70 blocks away; the server refuses it, spending
        // nothing and spawning no thrown block within 100 blocks of the origin.
        NetworkPlatform.sendToServer(new ThrowOrbitC2SPacket(ModPackets.THROW_ORBIT, new Vec3(0, 1, 70), 0F));
        assertEquals(1, ((IOrbitPlayer) player).timeclock$getOrbitBlocks().size());
        assertTrue(host.level.m_6249_(null, new AABB(-100, -100, -100, 100, 100, 100), e -> e instanceof ThrownOrbitBlockEntity).isEmpty());
    }

    @Test
    void ringIsDrawnAroundThePlayerAndStorageItemsHaveTheirOwnRenderers() {
        player.m_21008_(InteractionHand.MAIN_HAND, storage(Registration.ROTATING_BLOCK_ITEM.get(), of(Items.f_41959_, 3)));
        player.m_21008_(InteractionHand.OFF_HAND, storage(Registration.ROTATING_ITEM.get(), of(Items.f_42521_, 5)));
        // Three blocks in the main hand and five items in the off hand, sizes chosen so the
        // tracker checks below cannot pass on state left by other tests.
        client.tick(); // the frame draws the level, and with it each player's ring
        // a drawn ring has laid out one angle per element (sizes no other test uses)
        AbstractOrbitRenderer.OrbitAnimTracker blocks = OrbitBlockRenderer.INSTANCE.getTracker(client.player);
        AbstractOrbitRenderer.OrbitAnimTracker items = OrbitItemRenderer.INSTANCE.getTracker(client.player);
        // Angles are laid out for indices 0 to size minus one: with three blocks index 2 is set
        // and index 3 is not, and with five items the same holds for indices 4 and 5.
        assertTrue(blocks.getSmoothAngle(2) > 0 && blocks.getSmoothAngle(3) == 0);
        assertTrue(items.getSmoothAngle(4) > 0 && items.getSmoothAngle(5) == 0);

        // held, each storage is drawn by its own renderer, turning from tick to tick where a flat sprite stands still
        clearInventory();
        // With no storage held the ring is gone before the held-item frames are compared.
        client.tick(); // no ring
        for (Item storage : List.of(Registration.ROTATING_BLOCK_ITEM.get(), Registration.ROTATING_ITEM.get())) {
            client.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(storage));
            // Six client ticks let the hand animation finish, so the storage is fully held before
            // the frames are taken.
            for (int i = 0; i < 6; i++) client.minecraft.m_91398_(); // the hand lowers, takes it and rises
            // Two frames a tick apart must differ; a flat sprite would give the same vertices
            // twice.
            assertFalse(Arrays.deepEquals(heldFrame(), heldFrame()), storage.toString());
        }
    }

    /** A frame a client tick later: the vertices it drew as items and blocks. */
    private static Object[] heldFrame() {
        // One client tick, then one rendered frame; only the vertices in buffers named solid or
        // starting with item are kept, flattened into one array for deepEquals.
        client.minecraft.m_91398_();
        client.minecraft.m_91383_(true);
        return client.minecraft.m_91269_().m_110104_().lastDrawn().entrySet().stream()
                .filter(e -> e.getKey().toString().matches("solid|item.*")).flatMap(e -> e.getValue().stream()).toArray();
    }
}
