// Stand-in for Minecraft's net.minecraft.core.Registry: ids mapped to objects (see MappedRegistry for the store).
package net.minecraft.core;

import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** get: the entry with this id, or null. */
    T m_7745_(ResourceLocation id);

    /** getKey: the id of this entry, or null. */
    ResourceLocation m_7981_(T value);

    /** stream of the entries, in registration order. */
    Stream<T> m_123024_();
}
