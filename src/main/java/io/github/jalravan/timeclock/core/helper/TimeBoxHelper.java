/*
 * Creates time boxes from ray-trace hits and registers them with the level's TimeData. An entity
 * hit builds a box scaled around the entity's own bounds. A block hit uses a box the caller
 * supplies, plus the hit point. Both go through createAndAddTimeBox, which gives the box a random
 * id, sets its lifetime, adds it to the TimeBoxManager and syncs the data. The hit methods do
 * nothing when m_5776_ is true for the world.
 */
package io.github.jalravan.timeclock.core.helper;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.data.timebox.TimeBox;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TimeBoxHelper {

    public static void hitEntity(EntityHitResult rayTraceResult, Level world, int color, float alpha, float multiplier, double speed, int ticks) {
        if (world.m_5776_()) return;

        // The multiplier scales the entity's bounds about their centre.
        AABB aabb = getEntityAABB(rayTraceResult.m_82443_(), multiplier);

        createAndAddTimeBox(world, aabb, color, alpha, speed, ticks, null);
    }

    /**
     * The aabb is used as given. The ray-trace result only adds the hit position, which selects
     * the TimeBox constructor that takes one.
     */
    public static void hitBlock(BlockHitResult rayTraceResult, Level world, AABB aabb, int color, float alpha, double speed, int ticks) {
        if (world.m_5776_()) return;

        Vec3 hitPos = rayTraceResult.m_82450_();

        createAndAddTimeBox(world, aabb, color, alpha, speed, ticks, hitPos);
    }

    public static void createAndAddTimeBox(Level world, AABB aabb, int color, float alpha, double speed, int ticks, @Nullable Vec3 hitPos) {
        // A non-positive tick count makes the box last until removed explicitly
        boolean permanent = ticks <= 0;

        // If the level has no TimeData, no box is created.
        TimeData.get(world).ifPresent(data -> {
            TimeBox box;
            if (hitPos != null) {
                // A fresh random UUID string per box keeps ids distinct across calls.
                box = new TimeBox(TimeClock.id(UUID.randomUUID().toString()), aabb, color, alpha, speed, hitPos);
            } else {
                box = new TimeBox(TimeClock.id(UUID.randomUUID().toString()), aabb, color, alpha, speed);
            }

            if (permanent) {
                // Permanent boxes store -1 as the tick and skip the removal animation. Timed boxes
                // keep the given count and animate on removal.
                box.setTick(-1);
                box.setRemoveAnimation(false);
            } else {
                box.setTick(ticks);
                box.setRemoveAnimation(true);
            }

            data.getTimeBoxManager().addTimeBox(box);
            // Sync runs after the addition, so the synced state already includes the new box.
            data.sync(world);
        });
    }

    /**
     * Builds a box with the same centre as the entity bounds, with each half-extent multiplied.
     * Bounds 0.6 wide and 1.8 tall with multiplier 2 give 1.2 by 3.6, and a multiplier of 1
     * reproduces the original bounds.
     */
    @NotNull
    private static AABB getEntityAABB(Entity targetEntity, float multiplier) {
        AABB entityBoundingBox = targetEntity.m_20191_();

        Vec3 center = new Vec3(
                (entityBoundingBox.f_82288_ + entityBoundingBox.f_82291_) / 2.0,
                (entityBoundingBox.f_82289_ + entityBoundingBox.f_82292_) / 2.0,
                (entityBoundingBox.f_82290_ + entityBoundingBox.f_82293_) / 2.0
        );

        double halfWidth = (entityBoundingBox.f_82291_ - entityBoundingBox.f_82288_) / 2.0 * multiplier;
        double halfHeight = (entityBoundingBox.f_82292_ - entityBoundingBox.f_82289_) / 2.0 * multiplier;
        double halfDepth = (entityBoundingBox.f_82293_ - entityBoundingBox.f_82290_) / 2.0 * multiplier;

        return new AABB(
                center.f_82479_ - halfWidth, center.f_82480_ - halfHeight, center.f_82481_ - halfDepth,
                center.f_82479_ + halfWidth, center.f_82480_ + halfHeight, center.f_82481_ + halfDepth
        );
    }
}
