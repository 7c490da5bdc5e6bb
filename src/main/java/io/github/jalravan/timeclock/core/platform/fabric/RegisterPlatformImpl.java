/*
 * Registers items, entity types, sound events, a creative tab and a data component into class_7923
 * registries under TimeClock.id names. Each method returns a supplier that hands back the instance
 * it already registered. Items are also collected in ITEMS, which the tab's entry callback reads,
 * so the tab lists them in registration order.
 */
package io.github.jalravan.timeclock.core.platform.fabric;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.common.component.StackComponent;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3414;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RegisterPlatformImpl {

    // Filled by registerItem in call order and read later by the creative tab's entry callback.
    public static final List<class_1792> ITEMS = new ArrayList<>();

    public static Path getConfigFolder() {
        return FabricLoader.getInstance().getConfigDir();
    }

    public static <T extends class_1792> Supplier<T> registerItem(String name, Supplier<T> item) {
        // item.get() is called once, right here, so registration happens eagerly and the returned
        // supplier always yields this same instance.
        T registered = class_2378.method_10230(class_7923.field_41178, TimeClock.id(name), item.get());
        ITEMS.add(registered);
        return () -> registered;
    }

    public static <T extends class_1299<?>> Supplier<T> registerEntity(String name, Supplier<T> entityType) {
        T registered = class_2378.method_10230(class_7923.field_41177, TimeClock.id(name), entityType.get());
        return () -> registered;
    }

    public static Supplier<class_3414> registerSoundEvent(String name) {
        // The same TimeClock.id(name) is used both as the registry key and as the argument to
        // class_3414.method_47908.
        class_3414 registered = class_2378.method_10230(class_7923.field_41172, TimeClock.id(name), class_3414.method_47908(TimeClock.id(name)));
        return () -> registered;
    }

    public static Supplier<class_1761> registerCreativeModeTab(String name, Supplier<class_1799> icon) {
        // The title uses the fixed key itemGroup.timeclock whatever name is. Entries wrap each
        // ITEMS element in a new class_1799 only when the tab builds its contents, so items
        // registered after this call still appear.
        class_1761 tab = FabricItemGroup.builder().method_47321(class_2561.method_43471("itemGroup.timeclock"))
                .method_47320(icon).method_47317((enabledFeatures, entries) -> ITEMS.stream().map(class_1799::new).forEach(entries::method_45420)).method_47324();
        class_1761 registered = class_2378.method_10230(class_7923.field_44687, TimeClock.id(name), tab);
        return () -> registered;
    }

    public static Supplier<class_9331<StackComponent>> registerDataComponent(String name) {
        // The component type gets StackComponent.CODEC and STREAM_CODEC before it is registered.
        class_9331<StackComponent> registered = class_2378.method_10230(
                class_7923.field_49658,
                TimeClock.id(name),
                class_9331.<StackComponent>method_57873()
                        .method_57881(StackComponent.CODEC)
                        .method_57882(StackComponent.STREAM_CODEC)
                        .method_57880()
        );
        return () -> registered;
    }

}
