/*
 * Holds time boxes keyed by id in a HashMap and offers adding, replacing, updating, removal by id
 * or predicate, ticking, and lookups by point or entity. Map iteration order is unspecified, so
 * when boxes overlap, getTimeBoxAtPosition returns whichever match comes first. writeToTag stores
 * the boxes as a list of compound tags, and readFromTag rebuilds the map from such a list,
 * replacing all current entries.
 */
package io.github.jalravan.timeclock.core.data.timebox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TimeBoxManager {
    /**
     * Boxes are keyed by getId(), so replaceTimeBox and readFromTag overwrite any box with the
     * same id.
     */
    private final Map<ResourceLocation, TimeBox> timeBoxes;

    public TimeBoxManager() {
        this.timeBoxes = new HashMap<>();
    }

    public boolean isEmpty() {
        return timeBoxes.isEmpty();
    }

    public boolean isEmpty(Vec3 position) { return getTimeBoxesAtPosition(position).isEmpty(); }

    /**
     * A duplicate id is rejected and the existing box stays unchanged.
     */
    public boolean addTimeBox(TimeBox timeBox) {
        if (timeBoxes.containsKey(timeBox.getId())) {
            return false;
        } else {
            timeBoxes.put(timeBox.getId(), timeBox);
            return true;
        }
    }

    /**
     * creator runs only when id is absent; if it returns null, nothing is stored and false is
     * returned. A new box is stored under id, not under its own getId().
     */
    public boolean addOrUpdateTimeBox(ResourceLocation id, Consumer<TimeBox> processor, Supplier<TimeBox> creator) {
        TimeBox timeBox = timeBoxes.computeIfAbsent(id, k -> creator.get());
        if (timeBox != null) {
            processor.accept(timeBox);
            return true;
        }
        return false;
    }

    public void replaceTimeBox(TimeBox timeBox) {
        timeBoxes.put(timeBox.getId(), timeBox);
    }

    public boolean removeTimeBox(ResourceLocation id) {
        return timeBoxes.remove(id) != null;
    }

    /**
     * The iterator's own remove lets entries be dropped during the walk without a
     * ConcurrentModificationException.
     */
    public boolean removeTimeBoxIf(Predicate<TimeBox> filter) {
        boolean removed = false;
        Iterator<Map.Entry<ResourceLocation, TimeBox>> iterator = timeBoxes.entrySet().iterator();

        while (iterator.hasNext()) {
            TimeBox timeBox = iterator.next().getValue();
            if (filter.test(timeBox)) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }

    public boolean updateTimeBox(ResourceLocation id, Consumer<TimeBox> updater) {
        TimeBox timeBox = getTimeBox(id);
        if (timeBox != null) {
            updater.accept(timeBox);
            return true;
        }
        return false;
    }

    public TimeBox getTimeBox(ResourceLocation id) {
        return timeBoxes.get(id);
    }

    public Optional<TimeBox> getTimeBoxOptional(ResourceLocation id) {
        return Optional.ofNullable(timeBoxes.get(id));
    }

    public void tick() {
        for (TimeBox box : timeBoxes.values()) {
            box.tick();
        }
    }

    /**
     * Returns the live map, so changes made through it change this manager.
     */
    public Map<ResourceLocation, TimeBox> getTimeBoxes() {
        return timeBoxes;
    }

    public Collection<TimeBox> getAllTimeBoxes() {
        return timeBoxes.values();
    }

    public TimeBox getTimeBoxAtPosition(Vec3 point) {
        for (TimeBox box : timeBoxes.values()) {
            if (box.contains(point)) {
                return box;
            }
        }
        return null;
    }

    public List<TimeBox> getTimeBoxesAtPosition(Vec3 point) {
        List<TimeBox> result = new ArrayList<>();
        for (TimeBox box : timeBoxes.values()) {
            if (box.contains(point)) {
                result.add(box);
            }
        }
        return result;
    }

    /**
     * Candidates come from the point lookup; one counts only if its overlap with the entity's AABB
     * has at least half that AABB's volume, e.g. a 1 by 2 by 1 entity needs a volume of 1 inside.
     */
    public boolean isInTimeBox(Entity entity) {
        List<TimeBox> containingBoxes = getTimeBoxesAtPosition(entity.m_20182_());

        if (containingBoxes.isEmpty()) {
            return false;
        }

        AABB entityAABB = entity.m_20191_();
        double entityVolume = calculateVolume(entityAABB);

        for (TimeBox timeBox : containingBoxes) {
            AABB boxAABB = timeBox.getArea();
            AABB intersection = entityAABB.m_82323_(boxAABB);

            double intersectionVolume = calculateVolume(intersection);

            if (timeBox.isActive() && intersectionVolume >= entityVolume * 0.5) {
                return true;
            }
        }

        return false;
    }

    /**
     * Clamped at zero so a negative product counts as no volume.
     */
    private static double calculateVolume(AABB aabb) {
        return Math.max(0, (aabb.f_82291_ - aabb.f_82288_) *
                (aabb.f_82292_ - aabb.f_82289_) *
                (aabb.f_82293_ - aabb.f_82290_));
    }

    public CompoundTag writeToTag() {
        CompoundTag nbt = new CompoundTag();

        ListTag timeBoxList = new ListTag();
        for (TimeBox timeBox : timeBoxes.values()) {
            timeBoxList.add(timeBox.writeToTag());
        }

        nbt.m_128365_("timeBoxes", timeBoxList);

        return nbt;
    }

    public void readFromTag(CompoundTag nbt) {
        // Clearing first drops boxes that are absent from the tag instead of keeping them.
        timeBoxes.clear();

        // A missing key yields an empty list, which leaves the map empty.
        ListTag timeBoxList = nbt.m_128437_("timeBoxes", 10);
        for (int i = 0; i < timeBoxList.size(); i++) {
            CompoundTag timeBoxTag = timeBoxList.m_128728_(i);
            TimeBox timeBox = new TimeBox(timeBoxTag);
            timeBoxes.put(timeBox.getId(), timeBox);
        }
    }
}
