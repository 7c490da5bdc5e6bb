/*
 * Declares the mod's content as static Suppliers obtained from RegisterPlatform. Static
 * initialization of this class queues the items, tab, sounds, menu and entity types, so the class
 * must be loaded while the platform registers still accept entries. The returned suppliers can be
 * read only after registration has run. init adds the optional time anchor amulet, and only when
 * AccessoriesHandler reports it loaded. The creative tab and RegisterPlatformImpl read
 * TIME_ANCHOR_AMULET to leave that item out of the tab.
 */
package io.github.jalravan.timeclock.core.register;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.common.entity.CreeperSkull;
import io.github.jalravan.timeclock.common.entity.ThrownOrbitBlockEntity;
import io.github.jalravan.timeclock.common.entity.ThrownOrbitItemEntity;
import io.github.jalravan.timeclock.common.entity.TimeBoxArrow;
import io.github.jalravan.timeclock.common.entity.WeaponProjectile;
import io.github.jalravan.timeclock.common.item.CommonArrowItem;
import io.github.jalravan.timeclock.common.item.RotatingBlockItem;
import io.github.jalravan.timeclock.common.item.RotatingItem;
import io.github.jalravan.timeclock.common.item.TimeBoxArrowItem;
import io.github.jalravan.timeclock.common.item.TimeClockItem;
import io.github.jalravan.timeclock.common.menu.OrbitStorageMenu;
import io.github.jalravan.timeclock.core.accessories.AccessoriesHandler;
import io.github.jalravan.timeclock.core.platform.RegisterPlatform;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class Registration {
    //************Items************\\
    public static final Supplier<Item> TIME_CLOCK = RegisterPlatform.registerItem("timeclock", () -> new TimeClockItem(new Item.Properties().m_41487_(1).m_41486_()));
    /**
     * No m_41487_ call here, so this item keeps the default from Item.Properties, unlike the
     * others, which pass 1 or 64.
     */
    public static final Supplier<Item> ARROW = RegisterPlatform.registerItem("arrow", () -> new CommonArrowItem(new Item.Properties().m_41486_()));
    public static final Supplier<Item> TIME_BOX_ARROW = RegisterPlatform.registerItem("timebox_arrow", () -> new TimeBoxArrowItem(new Item.Properties().m_41487_(64).m_41486_()));
    /**
     * On Forge, RegisterPlatformImpl matches the name "rotating_block" and registers its own Forge
     * subclass, so this supplier is not used there. The same applies to "rotating_item" below.
     */
    public static final Supplier<Item> ROTATING_BLOCK_ITEM = RegisterPlatform.registerItem("rotating_block", () -> new RotatingBlockItem(new Item.Properties().m_41487_(1).m_41486_()));
    public static final Supplier<Item> ROTATING_ITEM = RegisterPlatform.registerItem("rotating_item", () -> new RotatingItem(new Item.Properties().m_41487_(1).m_41486_()));
    /**
     * Not final, because init may assign it later. It stays null when init is never called or the
     * accessories check fails, and readers must handle that null.
     */
    @Nullable
    public static Supplier<Item> TIME_ANCHOR_AMULET = null;

    //************Item Group************\\
    public static final Supplier<CreativeModeTab> TIME_CLOCK_ITEMGROUP = RegisterPlatform.registerCreativeModeTab("timeclock",() -> new ItemStack(TIME_CLOCK.get()));

    //************Sound Events************\\
    public static final Supplier<SoundEvent> DIO_THE_WORLD = RegisterPlatform.registerSoundEvent("dio_the_world");
    /**
     * Each sound's registry path equals the string given here, within the timeclock namespace.
     */
    public static final Supplier<SoundEvent> STAR_PLATINUM_THE_WORLD = RegisterPlatform.registerSoundEvent("star_platinum_the_world");
    /**
     * Registered like the two above, from its name alone.
     */
    public static final Supplier<SoundEvent> SAKUYA_THE_WORLD = RegisterPlatform.registerSoundEvent("sakuya_the_world");

    //************Menus************\\
    public static final Supplier<MenuType<OrbitStorageMenu>> ORBIT_MENU = RegisterPlatform.registerMenuType("orbit_storage", OrbitStorageMenu::new);

    //************Entities************\\
    public static final Supplier<EntityType<WeaponProjectile>> WEAPON = RegisterPlatform.registerEntity("weapon", () -> EntityType.Builder.<WeaponProjectile>m_20704_(WeaponProjectile::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(4).m_20717_(20).m_20698_().m_20712_(TimeClock.id("weapon").toString()));
    /**
     * Passes 0.3125 where the other entity types pass 0.5, and 10 where they pass 20.
     */
    public static final Supplier<EntityType<CreeperSkull>> CREEPER_SKULL = RegisterPlatform.registerEntity("creeper_skull", () -> EntityType.Builder.<CreeperSkull>m_20704_(CreeperSkull::new, MobCategory.MISC).m_20699_(0.3125F, 0.3125F).m_20702_(4).m_20717_(10).m_20712_(TimeClock.id("creeper_skull").toString()));
    /**
     * Uses the name "arrow", the same as the ARROW item. They sit in separate registers, the
     * entity-type one and the item one, so the names do not collide. The builder's string is the
     * namespaced "arrow" id.
     */
    public static final Supplier<EntityType<TimeBoxArrow>> BOX_ARROW = RegisterPlatform.registerEntity("arrow", () -> EntityType.Builder.<TimeBoxArrow>m_20704_(TimeBoxArrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(4).m_20717_(20).m_20712_(TimeClock.id("arrow").toString()));
    /**
     * Builder string and registry name both use "orbit_block", so they match.
     */
    public static final Supplier<EntityType<ThrownOrbitBlockEntity>> THROWN_ORBIT_BLOCK = RegisterPlatform.registerEntity("orbit_block", () -> EntityType.Builder.<ThrownOrbitBlockEntity>m_20704_(ThrownOrbitBlockEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(4).m_20717_(20).m_20712_(TimeClock.id("orbit_block").toString()));
    /**
     * Set up with the same values as the orbit block entity, under the name "orbit_item".
     */
    public static final Supplier<EntityType<ThrownOrbitItemEntity>> THROWN_ORBIT_ITEM = RegisterPlatform.registerEntity("orbit_item", () -> EntityType.Builder.<ThrownOrbitItemEntity>m_20704_(ThrownOrbitItemEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(4).m_20717_(20).m_20712_(TimeClock.id("orbit_item").toString()));

    /**
     * Must run while the item register still accepts entries, that is, before Forge fires
     * registration. Otherwise the amulet is never queued.
     */
    public static void init() {
        if (AccessoriesHandler.isLoaded()) {
            // The supplier comes from the platform, which on Forge builds ForgeTimeAnchorAmulet.
            // The returned RegistryObject replaces the null, so the creative tab filter can find
            // and exclude it.
            TIME_ANCHOR_AMULET = RegisterPlatform.registerItem("time_anchor_amulet", RegisterPlatform.getTimeAnchorAmulet());
        }
    }
}
