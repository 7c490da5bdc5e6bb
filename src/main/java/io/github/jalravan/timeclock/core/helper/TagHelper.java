/*
 * Writes AbilityTick lists and UUID-to-name maps into a CompoundTag as a list of compound entries
 * under a key the caller gives, and reads them back. Every method does nothing when the
 * collection, tag or key is null. The readers fill and return the caller's own collection instead
 * of a new one.
 */
package io.github.jalravan.timeclock.core.helper;

import io.github.jalravan.timeclock.core.data.AbilityTick;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class TagHelper {

    public static void writeListTickToTag(List<AbilityTick> list, CompoundTag tag, String key) {
        if (list == null || tag == null || key == null) {
            return;
        }

        ListTag listTag = new ListTag();
        for (AbilityTick tick : list) {
            if (tick != null) {
                // Null entries are skipped, so the stored list can be shorter than the input.
                listTag.add(tick.writeToTag(new CompoundTag()));
            }
        }

        tag.m_128365_(key, listTag);
    }

    /**
     * Appends to the given list without clearing it, so reading twice into the same list
     * duplicates entries.
     */
    public static List<AbilityTick> readTickFromTag(List<AbilityTick> list, CompoundTag tag, String key) {
        if (list == null || tag == null || key == null) {
            return list;
        }

        ListTag listTag = tag.m_128437_(key, 10);
        if (listTag.isEmpty()) {
            return list;
        }

        for (int i = 0; i < listTag.size(); i++) {
            CompoundTag compound = listTag.m_128728_(i);
            AbilityTick tick = new AbilityTick(compound);
            // Ticks whose remove() reports true on load are dropped, not restored.
            if (!tick.remove()) {
                list.add(tick);
            }
        }

        return list;
    }

    public static void writeUUIDMapToTag(Map<UUID, String> uuidMap, CompoundTag tag, String key) {
        if (uuidMap == null || tag == null || key == null) {
            return;
        }

        ListTag listTag = new ListTag();
        for (Map.Entry<UUID, String> entry : uuidMap.entrySet()) {
            UUID uuid = entry.getKey();
            String name = entry.getValue();

            CompoundTag compound = new CompoundTag();
            // Each entry stores the name under "name" and the UUID under "uuid", the keys
            // readUUIDMapFromTag reads back.
            compound.m_128359_("name", name);
            compound.m_128362_("uuid", uuid);

            listTag.add(compound);
        }

        tag.m_128365_(key, listTag);
    }

    public static Map<UUID, String> readUUIDMapFromTag(Map<UUID, String> uuidMap, CompoundTag tag, String key) {
        if (uuidMap == null || tag == null || key == null) {
            return uuidMap;
        }

        // Unlike the tick reader, this clears the map before loading, so the result holds only the
        // tag's contents. The map is also left empty when the stored list is empty.
        uuidMap.clear();

        ListTag listTag = tag.m_128437_(key, 10);
        if (listTag.isEmpty()) {
            return uuidMap;
        }

        for (int i = 0; i < listTag.size(); i++) {
            CompoundTag compound = listTag.m_128728_(i);
            String name = compound.m_128461_("name");
            UUID uuid = compound.m_128342_("uuid");
            // Entries with a repeated UUID overwrite earlier ones, so the last name read wins.
            uuidMap.put(uuid, name);
        }

        return uuidMap;
    }
}
