// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityManager: one Capability per type
// name, shared by get(token) and RegisterCapabilitiesEvent.register(Class).
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPS = new ConcurrentHashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return of(token.getType());
    }

    @SuppressWarnings("unchecked")
    static <T> Capability<T> of(String name) {
        return (Capability<T>) CAPS.computeIfAbsent(name, Capability::new);
    }
}
