// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData: an entity's keyed data values.
// defineId hands out increasing ids per entity class (continuing from its superclasses); define/get/set store values by key.
// A changed value is dirty until packDirty hands it out (the server sends it to the clients), and assignValues takes
// such values in on the client's copy of the entity.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();
    private final java.util.Set<Integer> dirty = new java.util.LinkedHashSet<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: the next free id for this class. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
        int id;
        if (ID_COUNTS.containsKey(type)) {
            id = ID_COUNTS.get(type) + 1;
        } else {
            id = 0;
            for (Class<?> c = type.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (ID_COUNTS.containsKey(c)) {
                    id = ID_COUNTS.get(c) + 1;
                    break;
                }
            }
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        ID_COUNTS.put(type, id);
        return serializer.m_135021_(id);
    }

    /** define: sets the starting value; each key once. */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        int id = key.m_135015_();
        if (values.containsKey(id)) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        values.put(id, value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        int id = key.m_135015_();
        if (!values.containsKey(id)) throw new IllegalArgumentException("Could not find data for id " + id + " on " + entity);
        return (T) values.get(id);
    }

    /** set: replaces the value. */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        T old = m_135370_(key);
        // Unlike Minecraft, a change here does not call the entity's onSyncedDataUpdated.
        if (!Objects.equals(old, value)) {
            values.put(key.m_135015_(), value);
            dirty.add(key.m_135015_());
        }
    }

    /** packDirty: the values changed since the last call (null when none), now clean. */
    public java.util.List<DataValue<?>> m_135378_() {
        if (dirty.isEmpty()) return null;
        java.util.List<DataValue<?>> changed = new java.util.ArrayList<>();
        for (int id : dirty) changed.add(new DataValue<>(id, values.get(id)));
        dirty.clear();
        return changed;
    }

    /** assignValues: takes in values sent by the server. */
    public void m_135356_(java.util.List<DataValue<?>> changed) {
        for (DataValue<?> value : changed) {
            if (!values.containsKey(value.id())) throw new IllegalStateException("Invalid entity data item for " + entity + ": " + value.id());
            // No value-kind check or onSyncedDataUpdated callback here, unlike Minecraft.
            values.put(value.id(), value.value());
        }
    }

    /** One synched value as sent over the network. */
    public record DataValue<T>(int id, T value) {
    }
}
