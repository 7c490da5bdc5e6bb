// Stand-in for Minecraft's net.minecraft.core.MappedRegistry: the map-backed Registry the stand-in host registers into.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T>, HolderLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** The key naming this registry. */
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** Adds an entry; an id or object registered twice is an error. */
    public T register(ResourceLocation id, T value) {
        // Nothing here freezes the registry, so entries can be added at any time; Minecraft's
        // MappedRegistry throws on register once it has been frozen.
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key);
        if (byValue.containsKey(value)) throw new IllegalStateException("Object registered twice: " + id + " in " + key);
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public T m_7745_(ResourceLocation id) {
        return id == null ? null : byId.get(id);
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    @Override
    public Stream<T> m_123024_() {
        return byId.values().stream();
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }

    @Override
    public Optional<T> lookup(ResourceLocation id) {
        return Optional.ofNullable(m_7745_(id));
    }
}
