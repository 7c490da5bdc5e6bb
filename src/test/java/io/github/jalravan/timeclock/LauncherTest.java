/*
 * Fires the launcher item (Registration.ARROW) the way the game does and checks the entities it
 * puts into the server level. The static host is booted once, and a wall is built 14 blocks ahead
 * of the archer. Before each test, players removes every entity, ticks the server, places the
 * archer and a target 8 blocks ahead of him facing +z, and resets the config and shift flag that
 * tests change. Each test sets up inventories, then calls use or shoot, which tick once so the
 * launcher's inventory tick snapshots the next ammunition, use the item, and return the newest
 * entity. tickUntil and speedAtHit then let projectiles fly until they hit.
 */
package io.github.jalravan.timeclock;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import io.github.jalravan.timeclock.common.entity.CreeperSkull;
import io.github.jalravan.timeclock.common.entity.TimeBoxArrow;
import io.github.jalravan.timeclock.common.entity.WeaponProjectile;
import io.github.jalravan.timeclock.common.item.tooltip.ShootableItemStackTooltip;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.register.Registration;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.host.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The launcher ("arrow" item) used as the game uses it, and the projectiles it fires flying in the server level. */
class LauncherTest {
    static Launcher host;
    static final Item fireCharge = Items.f_42613_, trident = Items.f_42713_, rocket = Items.f_42688_;
    ServerPlayer archer, target;
    ItemStack launcher;

    @BeforeAll
    static void boot() {
        host = TestHost.boot(Dist.DEDICATED_SERVER);
        // a wall 14 blocks ahead of the archer
        for (int y = 60; y < 70; y++) host.level.m_46597_(new BlockPos(0, y, 14), Blocks.f_50090_.m_49966_());
    }

    @BeforeEach
    void players() {
        // Clears the previous test's players and projectiles; the tick lets the removals take
        // effect before new players join.
        for (Entity e : host.level.entities) e.m_146870_();
        tick();
        archer = join("Archer", 0.5, 64, 0.5);
        target = join("Target", 0.5, 64, 8.5);
        launcher = new ItemStack(Registration.ARROW.get());
        archer.m_21008_(InteractionHand.MAIN_HAND, launcher);
        // Restores values that single tests change. The blacklist id matches no item used here,
        // and model_size scales weapon damage.
        TCConfig.server().arrow.blacklist = List.of("modid:id");
        TCConfig.server().entity.model_size = 1.0F;
        // Checked by the tooltip; while false, the launcher shows no tooltip.
        Screen.hostShiftDown = false;
    }

    ServerPlayer join(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(host.server, host.level, name);
        player.m_7678_(x, y, z, 0.0F, 0.0F); // facing +z
        host.level.m_7967_(player);
        return player;
    }

    static void tick() {
        host.server.m_5705_(() -> false);
    }

    static ItemStack stack(Item item, int count) {
        ItemStack stack = new ItemStack(item);
        stack.m_41764_(count);
        return stack;
    }

    ItemStack next() {
        // Throws unless Screen.hostShiftDown is true and an ammunition snapshot exists.
        return ((ShootableItemStackTooltip) launcher.m_150921_().orElseThrow()).nextProjectile().orElseThrow();
    }

    /**
     * Appends a vanilla-style enchantment entry; 10 is the NBT compound tag type the list holds.
     */
    static void enchant(ItemStack stack, String id, int level) {
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", "minecraft:" + id);
        entry.m_128405_("lvl", level);
        ListTag list = stack.m_41784_().m_128437_("Enchantments", 10);
        list.add(entry);
        stack.m_41783_().m_128365_("Enchantments", list);
    }

    /** One server tick (the inventory tick queues the next ammunition), then a use of the launcher in the hand. */
    Entity use(InteractionHand hand, InteractionResult expected) {
        tick();
        // The projectile is taken as the last entity in the level list, and only when the count
        // grew; a use that spawns nothing returns null.
        int before = host.level.entities.size();
        assertEquals(expected, launcher.m_41720_().m_7203_(host.level, archer, hand).m_19089_());
        return host.level.entities.size() > before ? host.level.entities.get(host.level.entities.size() - 1) : null;
    }

    Entity shoot() {
        // Uses whichever hand holds the launcher and expects SUCCESS.
        return use(launcher == archer.m_21206_() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, InteractionResult.SUCCESS);
    }

    @Test
    void firesEachKindOfAmmunitionInTurnAndUsesItUp() {
        // By vanilla's bow rule, Power 3 raises the base damage 2 by 3 × 0.5 + 0.5 to the 4.0
        // checked on the final arrow, and Punch 2 becomes knockback 2.
        enchant(launcher, "power", 3);
        enchant(launcher, "punch", 2);
        enchant(launcher, "flame", 1);
        ItemStack rockets = stack(rocket, 2);
        rockets.m_41698_("Fireworks").m_128344_("Flight", (byte) 1);
        ItemStack[] ammo = {stack(Items.f_42679_, 1), stack(Items.f_42682_, 1), rockets, stack(trident, 1),
                stack(Items.f_42736_, 1), stack(Items.f_42521_, 1), stack(Items.f_42612_, 1), stack(Items.f_42584_, 1), stack(Registration.TIME_BOX_ARROW.get(), 1)};
        // Slots 9 to 17 get the nine pieces in the order the assertions below fire them; the egg
        // in hotbar slot 1 comes before all of them.
        for (int i = 0; i < ammo.length; i++) archer.m_150109_().m_6836_(i + 9, ammo[i]);
        archer.m_150109_().m_6836_(1, stack(Items.f_42521_, 1));
        archer.m_21008_(InteractionHand.OFF_HAND, stack(fireCharge, 1));

        // the off hand first: a fire charge makes a fireball aimed where the archer looks
        Entity fireball = shoot();
        assertTrue(fireball instanceof SmallFireball || fireball instanceof LargeFireball || fireball instanceof DragonFireball, "" + fireball);
        assertTrue(((AbstractHurtingProjectile) fireball).f_36815_ > 0.09);
        assertTrue(archer.m_21206_().m_41619_());

        // then the main hand (the launcher moved to the off hand, the hotbar's slot 8 selected) before the inventory
        archer.m_21008_(InteractionHand.OFF_HAND, launcher);
        archer.m_150109_().m_6836_(0, ItemStack.f_41583_);
        archer.m_150109_().f_35977_ = 8;
        archer.m_150109_().m_6836_(8, stack(Items.f_42383_, 1));
        assertSame(Items.f_42383_, assertInstanceOf(WeaponProjectile.class, shoot()).m_7846_().m_41720_());
        assertTrue(archer.m_21205_().m_41619_());

        // then the inventory in slot order
        assertInstanceOf(ThrownEgg.class, shoot());
        WitherSkull skull = assertInstanceOf(WitherSkull.class, shoot());
        // The skull starts exactly one block above the archer's y.
        assertEquals(archer.m_20186_() + 1.0, skull.m_20186_(), 1e-9);
        assertInstanceOf(CreeperSkull.class, shoot());
        // a plain rocket first; the next one queued gets a random explosion, kept across inventory ticks
        FireworkRocketEntity first = assertInstanceOf(FireworkRocketEntity.class, shoot());
        assertTrue(first.m_37088_());
        assertTrue(first.m_7846_().m_41737_("Fireworks").m_128437_("Explosions", 10).isEmpty());
        tick();
        // Read after the tick and before shooting: the explosion is picked when the rocket is
        // queued, and the rocket then fired carries the same list.
        ListTag explosions = launcher.m_41783_().m_128469_("nextProjectile").m_128469_("tag").m_128469_("Fireworks").m_128437_("Explosions", 10);
        FireworkRocketEntity second = assertInstanceOf(FireworkRocketEntity.class, shoot());
        assertEquals(1, explosions.size());
        assertEquals(explosions, second.m_7846_().m_41737_("Fireworks").m_128437_("Explosions", 10));
        assertEquals(AbstractArrow.Pickup.ALLOWED, assertInstanceOf(ThrownTrident.class, shoot()).f_36705_);
        assertSame(Items.f_42736_, assertInstanceOf(ThrownPotion.class, shoot()).m_7846_().m_41720_());
        assertInstanceOf(ThrownEgg.class, shoot());
        assertInstanceOf(ThrownExperienceBottle.class, shoot());
        assertInstanceOf(ThrownEnderpearl.class, shoot());
        // any other ammunition is an arrow (the one its item makes), with the launcher's Power, Punch and Flame
        TimeBoxArrow arrow = assertInstanceOf(TimeBoxArrow.class, shoot());
        // 2 + 3 × 0.5 + 0.5 = 4.0 from the Power level.
        assertEquals(4.0, arrow.m_36789_(), 1e-9);
        assertEquals(2, arrow.m_150123_());
        assertEquals(2000, arrow.m_20094_());
        assertTrue(arrow.m_36792_());
        assertEquals(AbstractArrow.Pickup.ALLOWED, arrow.f_36705_);

        // every piece was used up: the next use fails and spawns nothing
        assertNull(use(InteractionHand.OFF_HAND, InteractionResult.FAIL));
    }

    @Test
    void creativeAndInfinityShootWithoutUsingAmmunition() {
        enchant(launcher, "infinity", 1);
        ItemStack egg = stack(Items.f_42521_, 1);
        archer.m_150109_().m_6836_(5, egg);
        assertInstanceOf(ThrownEgg.class, shoot());
        // With Infinity the same stack stays in the slot with its count unchanged.
        assertSame(egg, archer.m_150109_().m_8020_(5));
        assertEquals(1, egg.m_41613_());
        // with Infinity and no ammunition a plain arrow flies, to be picked up only in creative
        archer.m_150109_().m_6836_(5, ItemStack.f_41583_);
        assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, assertInstanceOf(Arrow.class, shoot()).f_36705_);

        // A fresh launcher without Infinity, so the trident is spared only by the abilities flag
        // set next.
        launcher = new ItemStack(Registration.ARROW.get());
        archer.m_21008_(InteractionHand.MAIN_HAND, launcher);
        archer.m_150110_().f_35937_ = true;
        ItemStack spear = stack(trident, 1);
        archer.m_150109_().m_6836_(5, spear);
        assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, assertInstanceOf(ThrownTrident.class, shoot()).f_36705_);
        assertEquals(1, spear.m_41613_());
        archer.m_150109_().m_6836_(5, ItemStack.f_41583_);
        // Exactly Arrow, not a subclass.
        assertSame(Arrow.class, shoot().getClass());

        // in survival with nothing to shoot the use fails
        archer.m_150110_().f_35937_ = false;
        assertNull(use(InteractionHand.MAIN_HAND, InteractionResult.FAIL));
    }

    @Test
    void blacklistedItemsAreRefused() {
        TCConfig.server().arrow.blacklist = List.of("minecraft:egg");
        ItemStack egg = stack(Items.f_42521_, 1);
        archer.m_150109_().m_6836_(1, egg);
        archer.m_150109_().m_6836_(2, stack(Items.f_42584_, 1));
        // The blacklisted egg in slot 1 is skipped in favour of the pearl in slot 2; after that
        // only the egg is left, so the next use fails and leaves the egg whole.
        assertInstanceOf(ThrownEnderpearl.class, shoot());
        assertNull(use(InteractionHand.MAIN_HAND, InteractionResult.FAIL));
        assertEquals(1, egg.m_41613_());
    }

    @Test
    void inventoryTickKeepsTheNextAmmunitionTheTooltipShows() {
        ItemStack eggs = stack(Items.f_42521_, 3);
        archer.m_150109_().m_6836_(5, eggs);
        tick();
        Screen.hostShiftDown = true;
        // The tick stored a snapshot matching the three eggs.
        assertTrue(ItemStack.m_41728_(eggs, next()));
        List<Item> shown = ((ShootableItemStackTooltip) launcher.m_150921_().orElseThrow()).projectiles().stream().map(ItemStack::m_41720_).toList();
        assertTrue(shown.containsAll(List.of(Items.f_42412_, Items.f_42521_, Items.f_42383_, Items.f_220224_, fireCharge, rocket, Registration.TIME_BOX_ARROW.get())), "" + shown);
        // The launcher itself is never offered as its own ammunition.
        assertFalse(shown.contains(Items.f_42689_) || shown.contains(Registration.ARROW.get()), "" + shown);

        // the snapshot follows the inventory: a smaller stack, then another kind
        eggs.m_41774_(1);
        tick();
        // The snapshot tracks the stack's count: 3 shrunk by one gives 2 after the next tick.
        assertEquals(2, next().m_41613_());
        archer.m_150109_().m_6836_(5, ItemStack.f_41583_);
        archer.m_150109_().m_6836_(7, stack(Items.f_42584_, 1));
        tick();
        assertSame(Items.f_42584_, next().m_41720_());
        Screen.hostShiftDown = false;
        assertTrue(launcher.m_150921_().isEmpty());
    }

    @Test
    void fireChargesBecomeLargeOrDragonFireballsByChance() {
        // The abilities flag keeps the fire charge from being used up, so one charge serves all
        // 4000 uses.
        archer.m_150110_().f_35937_ = true;
        archer.m_150109_().m_6836_(5, stack(fireCharge, 1));
        tick();
        int large = 0, dragon = 0;
        for (int i = 0; i < 4000; i++) {
            launcher.m_41720_().m_7203_(host.level, archer, InteractionHand.MAIN_HAND);
            Entity fireball = host.level.entities.get(host.level.entities.size() - 1);
            if (fireball instanceof SmallFireball) {
                // A small fireball starts at the archer's z of 0.5.
                assertEquals(0.5, fireball.m_20189_(), 1e-9);
                continue;
            }
            // large and dragon fireballs start four blocks ahead
            assertEquals(4.5, fireball.m_20189_(), 1e-6);
            if (fireball instanceof LargeFireball) large++;
            else if (fireball instanceof DragonFireball) dragon++;
        }
        // Wide bounds keep the random test stable: 130 to 280 large out of 4000 is 3.25 % to 7 %,
        // and 12 to 75 dragon is 0.3 % to about 1.9 %.
        assertTrue(large > 130 && large < 280, "large " + large);
        assertTrue(dragon > 12 && dragon < 75, "dragon " + dragon);
    }

    @Test
    void echoShardSonicBoomHurtsAndPushesWhatIsInItsBox() {
        // Five blocks to the side of the line between archer and target, so outside the boom's
        // box.
        ServerPlayer aside = join("Aside", 5.5, 64, 8.5);
        archer.m_150109_().m_6836_(5, stack(Items.f_220224_, 1));
        int particles = host.level.sentParticles.size();
        // The boom spawns no entity; it hurts the target from 20 to 10 and pushes it more than 2.5
        // along +z, while the side player keeps 20.
        assertNull(shoot());
        assertEquals(10.0F, target.m_21223_(), 1e-6);
        assertTrue(target.m_20184_().f_82481_ > 2.5, "" + target.m_20184_());
        assertEquals(20.0F, aside.m_21223_());
        assertEquals(37, host.level.sentParticles.size() - particles);
        assertTrue(archer.m_150109_().m_8020_(5).m_41619_());
    }

    static void tickUntil(java.util.function.BooleanSupplier done) {
        // Gives up after 100 ticks, then fails if the condition still does not hold.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) tick();
        assertTrue(done.getAsBoolean());
    }

    @Test
    void creeperHeadExplodesWhereItHits() {
        archer.m_150109_().m_6836_(5, stack(Items.f_42682_, 1));
        CreeperSkull skull = assertInstanceOf(CreeperSkull.class, shoot());
        int explosions = host.level.explosions.size();
        tickUntil(skull::m_213877_);
        assertEquals(explosions + 1, host.level.explosions.size());
        // strength 3, no fire, where it met the target in its way
        String explosion = host.level.explosions.get(explosions).toString();
        // Radius 3.0 at x 0.…, y 65.… and z 7.…, just short of the target at z 8.5, with the skull
        // itself as the source.
        assertTrue(explosion.matches("Explosion\\[MOB radius 3\\.0 at \\(0\\.[0-9.]+, 65\\.[0-9.]+, 7\\.[0-9.]+\\) by .*")
                && explosion.endsWith(" by " + skull + "]"), explosion);
    }

    /** Ticks until the target is hurt; the projectile's speed in that tick. */
    double speedAtHit(Entity projectile) {
        // The speed is read before each tick, so the returned value is the speed during the tick
        // in which the hit landed. The loop expects the target to start at 20 health.
        double speed = 0.0;
        for (int i = 0; i < 100 && target.m_21223_() == 20.0F; i++) {
            speed = projectile.m_20184_().m_82553_();
            tick();
        }
        assertTrue(target.m_21223_() < 20.0F);
        return speed;
    }

    @Test
    void thrownWeaponHurtsByItsSpeedAndIsPickedUpAsTheWeapon() {
        TCConfig.server().entity.model_size = 2.0F;
        archer.m_150109_().m_6836_(5, stack(Items.f_42383_, 1));
        WeaponProjectile weapon = assertInstanceOf(WeaponProjectile.class, shoot());
        // damage: speed x base damage 2 x model_size 2, rounded up; the sword wears by its own hurtEnemy and one more
        assertEquals(20.0F - Math.ceil(speedAtHit(weapon) * 2.0 * 2.0), target.m_21223_(), 1e-6);
        assertEquals(0.4, target.m_20184_().f_82481_, 1e-6);
        assertEquals(2, weapon.m_7846_().m_41783_().m_128451_("Damage"));
        // Waits until the weapon has stopped in the wall at z 14.
        tickUntil(() -> weapon.m_20184_().m_82556_() == 0.0);

        // stuck in the wall it is picked up by its owner only, as the weapon
        target.m_20256_(Vec3.f_82478_);
        // Ten ticks next to the wall must not let the target pick the weapon up.
        target.m_6034_(0.5, 64, 13.5);
        for (int i = 0; i < 10; i++) tick();
        assertFalse(weapon.m_213877_());
        assertTrue(target.m_150109_().m_7983_());
        archer.m_6034_(0.5, 64, 13.0);
        tickUntil(weapon::m_213877_);
        // The launcher fills selected slot 0, so the picked-up sword lands in the first free slot,
        // 1.
        ItemStack back = archer.m_150109_().m_8020_(1);
        assertSame(Items.f_42383_, back.m_41720_());
        assertEquals(4, back.m_41783_().m_128451_("Damage")); // and 2 more for the pickup

        // a critical throw with knockback 2 hurts by up to half again plus one and pushes harder
        archer.m_6034_(0.5, 64, 0.5);
        target.m_6034_(0.5, 64, 8.5);
        // The target is healed and moved back so speedAtHit's health check starts over.
        target.m_21153_(20.0F);
        target.f_19802_ = 0;
        WeaponProjectile second = assertInstanceOf(WeaponProjectile.class, shoot());
        second.m_36762_(true);
        second.m_36735_(2);
        second.m_20254_(5); // a burning throw sets the target on fire
        double damage = Math.ceil(speedAtHit(second) * 2.0 * 2.0), lost = 20.0F - target.m_21223_();
        // The critical bonus is random, so a range is checked. For example, base 7 allows 7 to 7 +
        // 3 + 1 = 11 lost.
        assertTrue(lost >= damage && lost <= damage + Math.floor(damage / 2) + 1, lost + " of " + damage);
        // Base push 0.4 plus 0.6 for each of the two knockback levels.
        assertEquals(0.4 + 1.2, target.m_20184_().f_82481_, 1e-3);
        assertTrue(target.m_6060_());
        assertEquals(6, second.m_7846_().m_41783_().m_128451_("Damage")); // the sword picked up at 4
    }
}
