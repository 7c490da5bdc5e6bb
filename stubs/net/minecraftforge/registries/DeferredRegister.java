// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister: collects (name, supplier) entries
// of one registry for one mod; register(bus) listens for RegisterEvent, and on the event for its
// registry key it creates each entry, registers it into the game registry (RegistryManager) as
// modid:name and binds its RegistryObject. No entry can be added after that event.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Both maps keep insertion order, so entries are created and bound in the order register(name,
 * supplier) was called; registered guards the single bus hookup, and seenRegisterEvent closes the
 * list once this registry's event arrives.
 */
public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private final Map<ResourceLocation, RegistryObject<T>> byId = new LinkedHashMap<>();
    private boolean registered;
    private boolean seenRegisterEvent;

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
        RegistryManager.registry(registryKey); // make the registry known to the host
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        ResourceLocation id = new ResourceLocation(modid, name);
        if (byId.containsKey(id)) throw new IllegalArgumentException("Duplicate registration " + name);
        RegistryObject<I> object = new RegistryObject<>(id);
        entries.put((RegistryObject<T>) object, supplier);
        byId.put(id, (RegistryObject<T>) object);
        return object;
    }

    public void register(IEventBus bus) {
        if (registered) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        registered = true;
        bus.addListener(new EventDispatcher());
    }

    public Collection<RegistryObject<T>> getEntries() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    private void addEntries(RegisterEvent event) {
        // Events for other keys return here without closing the list.
        if (!event.getRegistryKey().equals(registryKey)) return;
        seenRegisterEvent = true;
        MappedRegistry<T> registry = RegistryManager.registry(registryKey);
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet()) {
            T value = e.getValue().get();
            registry.register(e.getKey().getId(), value);
            e.getKey().bind(value);
        }
    }

    private final class EventDispatcher implements Consumer<RegisterEvent> {
        @Override
        public void accept(RegisterEvent event) {
            addEntries(event);
        }
    }
}
