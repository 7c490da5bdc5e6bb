// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer: the value kind of a synched entity data entry.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** Makes a data key of this kind. */
    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
