/*
 * Decides from a level's TimeData and the server config whether entities, positions or whole ticks
 * are frozen or skipped. It applies these decisions as zeroed or slowed render partial ticks and
 * as cancelled mixin callbacks. Freezing comes from a global pause, from time boxes or from the
 * freeze list, and applies only to entities that isPauseableEntity accepts. Slowing comes from a
 * time scale below 1 and skips a tick unless the matching virtual tick is due. Overloads that take
 * a level or entity return a neutral result for null or when there is no TimeData.
 */
package io.github.jalravan.timeclock.core.helper;

import io.github.jalravan.timeclock.core.access.IEntityTimeData;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class TimeFreezeHelper {

    /**
     * Every branch also requires isPauseableEntity, so a non-pauseable entity is never frozen
     * here, even during a global pause.
     */
    public static boolean shouldFreezeEntity(TimeData data, Entity entity) {
        if (data.isTimePaused() && data.isPauseableEntity(entity)) {
            return true;
        }

        // With reverse_timebox set, pauseable entities outside every time box freeze. Without it,
        // those inside a box freeze.
        if (TCConfig.server().time.reverse_timebox && !data.getTimeBoxManager().isInTimeBox(entity) && data.isPauseableEntity(entity)) {
            return true;
        }

        if (!TCConfig.server().time.reverse_timebox && data.getTimeBoxManager().isInTimeBox(entity) && data.isPauseableEntity(entity)) {
            return true;
        }

        return data.isInFreezeList(entity) && data.isPauseableEntity(entity);
    }

    /**
     * Never skips while time is paused, since freezing covers that case. The global scale is
     * checked first, so an entity's own scale only matters when the global scale is at least 1.
     */
    public static boolean shouldSkipEntityTick(TimeData data, Entity entity) {
        if (!data.isPauseableEntity(entity)) {
            return false;
        }

        if (data.getTimeScale() < 1.0f) {
            // For example, at a global scale of 0.5 the tick runs only on calls where
            // shouldTriggerVirtualTick reports true, and the rest are skipped.
            return !data.isTimePaused() && !data.shouldTriggerVirtualTick();
        }

        if (entity instanceof IEntityTimeData entityData) {
            if (entityData.getEntityTimeScale() < 1.0f) {
                return !data.isTimePaused() && !entityData.shouldTriggerEntityVirtualTick();
            }
        }

        return false;
    }

    public static boolean shouldFreezeEntity(Entity entity) {
        if (entity == null) return false;
        return TimeData.get(entity.m_9236_())
                .map(data -> shouldFreezeEntity(data, entity))
                .orElse(false);
    }

    public static boolean isTimePaused(Level level) {
        if (level == null) return false;
        return TimeData.get(level)
                .map(TimeData::isTimePaused)
                .orElse(false);
    }

    public static float modifyRenderTick(float original, Entity entity) {
        if (entity == null || entity.m_9236_() == null) return original;

        return TimeData.get(entity.m_9236_())
                .map(data -> {
                    // A frozen entity renders with partial tick 0. Otherwise a slowed entity gets
                    // a virtual partial tick, with the global scale checked before the entity's
                    // own scale.
                    if (shouldFreezeEntity(entity)) {
                        return 0.0f;
                    }

                    if (data.getTimeScale() < 1.0f && data.isPauseableEntity(entity)) {
                        return data.getVirtualPartialTick(original);
                    }

                    if (entity instanceof IEntityTimeData entityData) {
                        if (data.isPauseableEntity(entity) && entityData.getEntityTimeScale() < 1.0f) {
                            return entityData.getEntityVirtualPartialTick(original);
                        }
                    }

                    return original;
                })
                .orElse(original);
    }

    public static float modifyGlobalRenderTick(float original, Level level) {
        if (level == null) return original;

        return TimeData.get(level)
                .map(data -> {
                    // A pause pins the partial tick to 0 before any scaling is considered.
                    if (isTimePaused(level)) {
                        return 0.0f;
                    }

                    if (data.getTimeScale() < 1.0f) {
                        return data.getVirtualPartialTick(original);
                    }

                    return original;
                })
                .orElse(original);
    }

    public static boolean hasActiveTimeBox(Level level) {
        if (level == null) return false;
        return TimeData.get(level)
                .map(data -> !data.getTimeBoxManager().isEmpty())
                .orElse(false);
    }

    public static boolean isPositionFrozen(Level level, Vec3 position) {
        if (level == null) return false;
        return TimeData.get(level)
                .map(data -> isPositionFrozen(data, position))
                .orElse(false);
    }

    public static boolean isPositionFrozen(TimeData data, Vec3 position) {
        // In reverse mode everything outside a time box is frozen
        if (TCConfig.server().time.reverse_timebox) {
            return data.getTimeBoxManager().isEmpty(position);
        } else {
            // In normal mode a position is frozen only if a box covers it and the box from
            // getTimeBoxAtPosition is active, so an inactive box lets it run. Reverse mode does
            // not check activity.
            return !data.getTimeBoxManager().isEmpty(position) &&
                    data.getTimeBoxManager().getTimeBoxAtPosition(position).isActive();
        }
    }

    public static boolean shouldSkipGlobalTick(TimeData data) {
        // Skips only when time is slowed, not paused, and no virtual tick is due. A paused level
        // is left to the freeze checks.
        return data.getTimeScale() < 1.0f && !data.isTimePaused() && !data.shouldTriggerVirtualTick();
    }

    public static boolean shouldSkipGlobalTick(@Nullable Level level) {
        if (level == null) return false;
        return TimeData.get(level)
                .map(TimeFreezeHelper::shouldSkipGlobalTick)
                .orElse(false);
    }

    /**
     * Checks pause first, then position freeze, then the optional slow-down skip, and cancels the
     * callback at the first one that applies. The pause check cancels whatever is ticking, and a
     * null position skips the position check.
     */
    public static void cancelIfFrozen(Level level, @Nullable Vec3 position,
                                      boolean checkGlobalSkip, CallbackInfo ci) {
        if (level == null) return;

        TimeData.get(level).ifPresent(data -> {
            if (data.isTimePaused()) {
                ci.cancel();
                return;
            }

            if (position != null && isPositionFrozen(level, position)) {
                ci.cancel();
                return;
            }

            // The pause case has already returned, so this only cancels slowed ticks that fall
            // between virtual ticks.
            if (checkGlobalSkip && data.getTimeScale() < 1.0f && !data.shouldTriggerVirtualTick()) {
                ci.cancel();
            }
        });
    }

    public static void cancelIfFrozen(Level level, @Nullable Vec3 position, CallbackInfo ci) {
        cancelIfFrozen(level, position, false, ci);
    }

    /**
     * Freezing is checked before the optional per-entity skip, so frozen entities are cancelled
     * even when checkEntitySkip is false.
     */
    public static void cancelIfFrozen(Entity entity, boolean checkEntitySkip, CallbackInfo ci) {
        if (entity == null) return;

        TimeData.get(entity.m_9236_()).ifPresent(data -> {
            if (shouldFreezeEntity(data, entity)) {
                ci.cancel();
                return;
            }

            if (checkEntitySkip && shouldSkipEntityTick(data, entity)) {
                ci.cancel();
            }
        });
    }

    /**
     * Only the freeze check applies here, never the slow-down skip.
     */
    public static void cancelIfFrozen(Entity entity, CallbackInfo ci) {
        if (shouldFreezeEntity(entity)) {
            ci.cancel();
        }
    }
}
