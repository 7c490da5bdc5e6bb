// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry: a Forge view of one game registry.
package net.minecraftforge.registries;


import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Forge's interface has many more methods, such as register and getValues.
 */
public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation key);
}
