// Stand-in for Forge's net.minecraftforge.registries.RegistryManager: the game registry behind each
// registry key - the BuiltInRegistries one when it exists (so entries registered through Forge are seen
// there too), else a MappedRegistry made on first use (entity types, menus, creative tabs, other mods').
// Host API (stand-in only): registryKeys() lists every known registry key in registration order
// (sound events, entity types, items, menus, then the others in the order they were first named); the
// host posts `new RegisterEvent(key)` on the mod bus for each.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryManager {
    private static final Map<ResourceKey<?>, MappedRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    static {
        Object forgeRegistriesFirst = ForgeRegistries.ITEMS;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V> MappedRegistry<V> registry(ResourceKey<? extends Registry<V>> key) {
        return (MappedRegistry<V>) REGISTRIES.computeIfAbsent(key, k -> {
            MappedRegistry<V> builtIn = BuiltInRegistries.<V>byKey(key);
            return builtIn != null ? builtIn : new MappedRegistry<>(key);
        });
    }

    /** Host API (stand-in only): see the file comment. */
    public static synchronized List<ResourceKey<? extends Registry<?>>> registryKeys() {
        List<ResourceKey<? extends Registry<?>>> keys = new ArrayList<>();
        for (ResourceKey<?> key : REGISTRIES.keySet()) {
            @SuppressWarnings("unchecked")
            ResourceKey<? extends Registry<?>> k = (ResourceKey<? extends Registry<?>>) key;
            keys.add(k);
        }
        return keys;
    }
}
