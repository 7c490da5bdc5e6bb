// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityToken: subclassed anonymously
// (`new CapabilityToken<Foo>(){}`) so the capability type can be read from the generic superclass.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    protected CapabilityToken() {
    }

    String getType() {
        Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (t instanceof ParameterizedType pt) t = pt.getRawType();
        if (t instanceof Class<?> c) return c.getName();
        throw new IllegalStateException("CapabilityToken must name a concrete type: " + t);
    }
}
