// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityProvider: base of objects that
// carry capabilities (Level). gatherCapabilities() posts AttachCapabilitiesEvent<B> on
// MinecraftForge.EVENT_BUS and keeps the attached providers; getCapability asks them in order.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    /** Takes B from the subclass's declaration (`class Level extends CapabilityProvider<Level>`). */
    @SuppressWarnings("unchecked")
    protected CapabilityProvider() {
        // Forge requires the base class as a constructor argument; this stub reads B by reflection
        // from the direct subclass of CapabilityProvider, so Level gives Level.class, and a type
        // variable there fails the Class cast.
        Class<?> c = getClass();
        while (c.getSuperclass() != CapabilityProvider.class) c = c.getSuperclass();
        Type arg = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType pt) arg = pt.getRawType();
        this.baseClass = (Class<B>) arg;
    }

    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps = new LinkedHashMap<>(event.getCapabilities());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : caps.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }
}
