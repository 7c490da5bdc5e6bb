/*
 * Holds Forge registration for the mod: one DeferredRegister each for creative tabs, items, entity
 * types, sounds and menus, all under the "timeclock" namespace. The register methods queue a
 * supplier and return the RegistryObject as a plain Supplier, which resolves only after Forge has
 * run registration. Items named "rotating_block" and "rotating_item" are swapped for Forge
 * subclasses. The creative tab lists every registered item except the time anchor amulet. Menu
 * types are built so their client side can read an extra buffer.
 */
package io.github.jalravan.timeclock.core.platform.forge;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.common.item.forge.ForgeRotatingBlockItem;
import io.github.jalravan.timeclock.common.item.forge.ForgeRotatingItem;
import io.github.jalravan.timeclock.common.item.forge.ForgeTimeAnchorAmulet;
import io.github.jalravan.timeclock.core.platform.RegisterPlatform;
import io.github.jalravan.timeclock.core.register.Registration;

import java.nio.file.Path;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RegisterPlatformImpl {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "timeclock");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "timeclock");
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "timeclock");
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "timeclock");
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "timeclock");

    public static Path getConfigFolder() {
        return FMLPaths.CONFIGDIR.get();
    }

    public static boolean isLoaded(String modid) {
        return ModList.get().isLoaded(modid);
    }

    public static <T extends Item> Supplier<T> registerItem(String name, Supplier<T> item) {
        // For these two names the caller's supplier and its properties are ignored. Only the Forge
        // subclass with m_41487_(1) is registered; for example, the m_41486_ setting from
        // Registration is dropped.
        if (name.equals("rotating_block")) {
            return ITEMS.register(name, () -> (T) new ForgeRotatingBlockItem(new Item.Properties().m_41487_(1)));
        }

        if (name.equals("rotating_item")) {
            return ITEMS.register(name, () -> (T) new ForgeRotatingItem(new Item.Properties().m_41487_(1)));
        }

        // Every other name registers the caller's supplier unchanged. DeferredRegister rejects a
        // second registration under the same name.
        return ITEMS.register(name, item);
    }

    public static <T extends EntityType<?>> Supplier<T> registerEntity(String name, Supplier<T> entityType) {
        return ENTITY_TYPES.register(name, entityType);
    }

    public static Supplier<SoundEvent> registerSoundEvent(String name) {
        // The sound's id is the mod namespace plus the given name, e.g. "dio_the_world" becomes a
        // timeclock id of that name.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(TimeClock.id(name)));
    }

    public static Supplier<CreativeModeTab> registerCreativeModeTab(String name, Supplier<ItemStack> icon) {
        return TABS.register(name, () -> CreativeModeTab.builder()
                .m_257941_(Component.m_237115_("itemGroup.timeclock"))
                .m_257737_(icon)
                .m_257501_((itemDisplayParameters, output) -> {
                    // TIME_ANCHOR_AMULET stays null unless Registration.init registered it. The
                    // null check lets the filter run either way: with a null anchor, no item
                    // equals it and every item is shown.
                    Supplier<Item> anchorSupplier = Registration.TIME_ANCHOR_AMULET;
                    Item anchor = (anchorSupplier != null) ? anchorSupplier.get() : null;

                    // Runs when the tab contents are built, after registration, so each
                    // RegistryObject.get has a value by then.
                    ITEMS.getEntries().stream()
                            .map(RegistryObject::get)
                            .filter(item -> item != anchor)
                            .forEach(output::m_246326_);
                })
                .m_257652_());
    }

    public static <T extends AbstractContainerMenu> Supplier<MenuType<T>> registerMenuType(String name, RegisterPlatform.MenuFactory<T> factory) {
        // IForgeMenuType.create passes the buffer written when the screen opens to the factory.
        // This lets the client-side menu be rebuilt from the data UtilPlatformImpl sends.
        return MENU_TYPES.register(name, () -> IForgeMenuType.create(factory::create));
    }

    public static Supplier<Item> getTimeAnchorAmulet() {
        // A constructor reference, so each get call builds a new amulet instance.
        return ForgeTimeAnchorAmulet::new;
    }
}
