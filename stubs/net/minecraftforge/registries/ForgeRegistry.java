// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: an IForgeRegistry over the game
// registry that RegistryManager keeps for its key.
package net.minecraftforge.registries;


import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Each lookup reads the store fetched once from RegistryManager, so entries registered there under
 * this key show here.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final MappedRegistry<V> store;

    ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
        this.store = RegistryManager.registry(key);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public V getValue(ResourceLocation id) {
        return store.m_7745_(id);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return store.m_7981_(value);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return store.containsKey(id);
    }
}
