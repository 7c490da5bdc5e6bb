// Stand-in for Minecraft's net.minecraft.core.HolderLookup: read access to a registry's entries by id (as NbtUtils uses it).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface HolderLookup<T> {
    /** The entry with this id, if present. */
    Optional<T> lookup(ResourceLocation id);
}
