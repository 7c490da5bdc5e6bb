/*
 * Keeps one named box region whose visible area animates: it grows from a start center to a target
 * area, can keep widening afterwards, and can shrink toward its center before being flagged for
 * removal. tick advances whichever phase is active, easing progress with a cubic curve, while an
 * optional countdown starts removal when it reaches zero. The NBT constructor and writeToTag use
 * the same keys, so the animation state carries over a save or a sync. The owner calls tick once
 * per frame and drops the box once remove returns true.
 */
package io.github.jalravan.timeclock.core.data.timebox;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TimeBox {
    private final ResourceLocation id;
    private final Vec3 startCenter;
    private AABB area;
    private AABB targetArea;
    private double changeSpeed;
    private int color;
    private float alpha;
    private boolean active = true;
    private boolean isCreating = true;
    /**
     * Sum of the target's width, height and depth, not a diagonal; growth progress is
     * currentExpansionDistance divided by this.
     */
    private double totalExpansionDistance;
    private double currentExpansionDistance = 0;
    private boolean expandAfterCreation = false;
    private boolean removeAnimation = false;

    private boolean isRemoving = false;
    private boolean shouldRemove = false;
    private Vec3 removalCenter;
    private double currentRemovalDistance = 0;
    /**
     * Straight-line diagonal of the box at removal start, unlike the axis sum used for growth.
     */
    private double removalTotalDistance;
    /**
     * Countdown in ticks; the default -1 is never decremented, so the box stays until startRemoval
     * is called or a countdown is set.
     */
    private int tick = -1;

    public TimeBox(ResourceLocation id, AABB area, int color, float alpha, double changeSpeed) {
        // Growth starts from the middle of the given area, e.g. x from 0 to 4 gives a center x of
        // 2.
        this(id, area, color, alpha, changeSpeed, new Vec3((area.f_82288_ + area.f_82291_) / 2.0, (area.f_82289_ + area.f_82292_) / 2.0, (area.f_82290_ + area.f_82293_) / 2.0));
    }

    public TimeBox(ResourceLocation id, AABB area, int color, float alpha, double changeSpeed, Vec3 startCenter) {
        this.id = id;
        this.targetArea = area;
        this.color = color;
        this.changeSpeed = changeSpeed;
        this.alpha = alpha;
        this.startCenter = startCenter;
        // The visible area begins as a zero-size box at startCenter and widens from there.
        this.area = new AABB(startCenter.f_82479_, startCenter.f_82480_, startCenter.f_82481_, startCenter.f_82479_, startCenter.f_82480_, startCenter.f_82481_);

        // E.g. a 4 by 2 by 6 target gives a total of 12.
        this.totalExpansionDistance = (targetArea.f_82291_ - targetArea.f_82288_) + (targetArea.f_82292_ - targetArea.f_82289_) + (targetArea.f_82293_ - targetArea.f_82290_);
    }

    public TimeBox(CompoundTag nbt) {
        this.id = new ResourceLocation(nbt.m_128461_("id"));
        this.startCenter = new Vec3(nbt.m_128459_("startCenterX"), nbt.m_128459_("startCenterY"), nbt.m_128459_("startCenterZ"));
        this.area = new AABB(nbt.m_128459_("minX"), nbt.m_128459_("minY"), nbt.m_128459_("minZ"),
                nbt.m_128459_("maxX"), nbt.m_128459_("maxY"), nbt.m_128459_("maxZ"));
        this.targetArea = new AABB(nbt.m_128459_("targetMinX"), nbt.m_128459_("targetMinY"), nbt.m_128459_("targetMinZ"),
                nbt.m_128459_("targetMaxX"), nbt.m_128459_("targetMaxY"), nbt.m_128459_("targetMaxZ"));
        this.changeSpeed = nbt.m_128459_("changeSpeed");
        this.color = nbt.m_128451_("color");
        this.alpha = nbt.m_128457_("alpha");
        this.active = nbt.m_128471_("active");
        this.isCreating = nbt.m_128471_("isCreating");
        this.totalExpansionDistance = nbt.m_128459_("totalExpansionDistance");
        this.currentExpansionDistance = nbt.m_128459_("currentExpansionDistance");
        this.expandAfterCreation = nbt.m_128471_("expandAfterCreation");
        this.removeAnimation = nbt.m_128471_("removeAnimation");

        this.isRemoving = nbt.m_128471_("isRemoving");
        this.shouldRemove = nbt.m_128471_("shouldRemove");
        // removalCenter is only set once removal has started, so it stays null when the key is
        // absent.
        if (nbt.m_128441_("removalCenterX")) {
            this.removalCenter = new Vec3(nbt.m_128459_("removalCenterX"), nbt.m_128459_("removalCenterY"), nbt.m_128459_("removalCenterZ"));
        }
        // The key name says start distance, but it holds the current removal progress written by
        // writeToTag.
        this.currentRemovalDistance = nbt.m_128459_("removalStartDistance");
        this.removalTotalDistance = nbt.m_128459_("removalTotalDistance");
        this.tick = nbt.m_128451_("tick");
    }

    public CompoundTag writeToTag() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128359_("id", id.toString());
        nbt.m_128347_("startCenterX", startCenter.f_82479_);
        nbt.m_128347_("startCenterY", startCenter.f_82480_);
        nbt.m_128347_("startCenterZ", startCenter.f_82481_);
        nbt.m_128347_("minX", area.f_82288_);
        nbt.m_128347_("minY", area.f_82289_);
        nbt.m_128347_("minZ", area.f_82290_);
        nbt.m_128347_("maxX", area.f_82291_);
        nbt.m_128347_("maxY", area.f_82292_);
        nbt.m_128347_("maxZ", area.f_82293_);
        nbt.m_128347_("targetMinX", targetArea.f_82288_);
        nbt.m_128347_("targetMinY", targetArea.f_82289_);
        nbt.m_128347_("targetMinZ", targetArea.f_82290_);
        nbt.m_128347_("targetMaxX", targetArea.f_82291_);
        nbt.m_128347_("targetMaxY", targetArea.f_82292_);
        nbt.m_128347_("targetMaxZ", targetArea.f_82293_);
        nbt.m_128347_("changeSpeed", changeSpeed);
        nbt.m_128405_("color", color);
        nbt.m_128350_("alpha", alpha);
        nbt.m_128379_("active", active);
        nbt.m_128379_("isCreating", isCreating);
        nbt.m_128347_("totalExpansionDistance", totalExpansionDistance);
        nbt.m_128347_("currentExpansionDistance", currentExpansionDistance);
        nbt.m_128379_("expandAfterCreation", expandAfterCreation);
        nbt.m_128379_("removeAnimation", removeAnimation);
        nbt.m_128379_("isRemoving", isRemoving);
        nbt.m_128379_("shouldRemove", shouldRemove);
        if (removalCenter != null) {
            nbt.m_128347_("removalCenterX", removalCenter.f_82479_);
            nbt.m_128347_("removalCenterY", removalCenter.f_82480_);
            nbt.m_128347_("removalCenterZ", removalCenter.f_82481_);
        }
        nbt.m_128347_("removalStartDistance", currentRemovalDistance);
        nbt.m_128347_("removalTotalDistance", removalTotalDistance);
        nbt.m_128405_("tick", tick);
        return nbt;
    }

    /**
     * Order matters: the countdown runs first, so a removal it starts is animated in the same
     * call.
     */
    public void tick() {
        if (tick > 0) {
            tick--;
        }
        // Zero is seen again on every later tick; startRemoval's guard stops a restart, and
        // without the animation the flag is simply set again.
        if (tick == 0) {
            if (removeAnimation && !isRemoving) {
                startRemoval();
            } else if (!removeAnimation) {
                shouldRemove = true;
            }
        }

        if (removeAnimation && isRemoving) {
            // Shrinking moves at twice changeSpeed, e.g. speed 0.5 covers a removal distance of 10
            // in 10 ticks.
            currentRemovalDistance += changeSpeed * 2;
            if (currentRemovalDistance >= removalTotalDistance) {
                currentRemovalDistance = removalTotalDistance;
                shouldRemove = true;
            } else {
                double progress = currentRemovalDistance / removalTotalDistance;
                double easeFactor = easeInOutCubic(progress);

                // Each step pulls the current area, not the area at removal start, toward
                // removalCenter by the eased fraction, so the shrink compounds from tick to tick.
                double minX = lerp(removalCenter.f_82479_, area.f_82288_, easeFactor);
                double minY = lerp(removalCenter.f_82480_, area.f_82289_, easeFactor);
                double minZ = lerp(removalCenter.f_82481_, area.f_82290_, easeFactor);
                double maxX = lerp(removalCenter.f_82479_, area.f_82291_, easeFactor);
                double maxY = lerp(removalCenter.f_82480_, area.f_82292_, easeFactor);
                double maxZ = lerp(removalCenter.f_82481_, area.f_82293_, easeFactor);

                area = new AABB(minX, minY, minZ, maxX, maxY, maxZ);
            }
        } else if (isCreating && !isRemoving) {
            currentExpansionDistance += changeSpeed;
            if (currentExpansionDistance >= totalExpansionDistance) {
                currentExpansionDistance = totalExpansionDistance;
                isCreating = false;
                area = targetArea;
            } else {
                // E.g. total 12 and speed 3: after one tick progress is 0.25 and the eased factor
                // 0.0625; after two ticks both are 0.5.
                double progress = currentExpansionDistance / totalExpansionDistance;
                double easeFactor = easeInOutCubic(progress);

                double minX = lerp(targetArea.f_82288_, startCenter.f_82479_, easeFactor);
                double minY = lerp(targetArea.f_82289_, startCenter.f_82480_, easeFactor);
                double minZ = lerp(targetArea.f_82290_, startCenter.f_82481_, easeFactor);
                double maxX = lerp(targetArea.f_82291_, startCenter.f_82479_, easeFactor);
                double maxY = lerp(targetArea.f_82292_, startCenter.f_82480_, easeFactor);
                double maxZ = lerp(targetArea.f_82293_, startCenter.f_82481_, easeFactor);
                area = new AABB(minX, minY, minZ, maxX, maxY, maxZ);
            }
        } else {
            // After creation, each tick widens the target by changeSpeed times 0.1 on every face,
            // e.g. speed 1 adds 0.2 to each axis length.
            if (expandAfterCreation && !isRemoving) {
                double step = changeSpeed * 0.1;
                AABB newTargetArea = new AABB(
                        targetArea.f_82288_ - step,
                        targetArea.f_82289_ - step,
                        targetArea.f_82290_ - step,
                        targetArea.f_82291_ + step,
                        targetArea.f_82292_ + step,
                        targetArea.f_82293_ + step
                );

                totalExpansionDistance = (newTargetArea.f_82291_ - newTargetArea.f_82288_) +
                        (newTargetArea.f_82292_ - newTargetArea.f_82289_) +
                        (newTargetArea.f_82293_ - newTargetArea.f_82290_);

                // Once growth has finished, the current distance equals the old total, and adding
                // changeSpeed outruns the total's growth of 0.6 times changeSpeed, so for a
                // positive speed the area snaps to the enlarged target on each tick.
                currentExpansionDistance += changeSpeed;

                if (currentExpansionDistance >= totalExpansionDistance) {
                    currentExpansionDistance = totalExpansionDistance;
                    area = newTargetArea;
                    targetArea = newTargetArea;
                } else {
                    double progress = currentExpansionDistance / totalExpansionDistance;
                    double easeFactor = easeInOutCubic(progress);

                    // Otherwise the current area moves toward the enlarged target by the eased
                    // fraction.
                    double minX = lerp(newTargetArea.f_82288_, area.f_82288_, easeFactor);
                    double minY = lerp(newTargetArea.f_82289_, area.f_82289_, easeFactor);
                    double minZ = lerp(newTargetArea.f_82290_, area.f_82290_, easeFactor);
                    double maxX = lerp(newTargetArea.f_82291_, area.f_82291_, easeFactor);
                    double maxY = lerp(newTargetArea.f_82292_, area.f_82292_, easeFactor);
                    double maxZ = lerp(newTargetArea.f_82293_, area.f_82293_, easeFactor);

                    area = new AABB(minX, minY, minZ, maxX, maxY, maxZ);
                }
            }
        }
    }

    /**
     * Target comes first: the result is start at progress 0 and target at progress 1.
     */
    private double lerp(double target, double start, double progress) {
        return start + (target - start) * progress;
    }

    /**
     * t is doubled; the first half gives 0.5 times t cubed and the second half mirrors it, so
     * inputs 0, 0.5 and 1 give 0, 0.5 and 1.
     */
    private double easeInOutCubic(double t) {
        if ((t *= 2) < 1) return 0.5 * t * t * t;
        return 0.5 * ((t -= 2) * t * t + 2);
    }

    public void startRemoval() {
        if (isRemoving) {
            return;
        }

        isRemoving = true;
        // The center comes from the current area, which may still be mid-growth.
        this.removalCenter = getCenter();
        this.currentRemovalDistance = 0;

        // Mid-growth the diagonal of the current area is used, otherwise that of targetArea, e.g.
        // a 3 by 4 by 12 target gives 13.
        if (isCreating) {
            Vec3 currentSize = getSize();
            this.removalTotalDistance = Math.sqrt(currentSize.f_82479_ * currentSize.f_82479_ + currentSize.f_82480_ * currentSize.f_82480_ + currentSize.f_82481_ * currentSize.f_82481_);
        } else {
            Vec3 targetSize = new Vec3(targetArea.f_82291_ - targetArea.f_82288_,
                    targetArea.f_82292_ - targetArea.f_82289_, targetArea.f_82293_ - targetArea.f_82290_);
            this.removalTotalDistance = Math.sqrt(targetSize.f_82479_ * targetSize.f_82479_ + targetSize.f_82480_ * targetSize.f_82480_ + targetSize.f_82481_ * targetSize.f_82481_);
        }
    }

    /**
     * True once a countdown without animation reaches zero or the removal shrink completes;
     * TimeDataImpl.clientTick prunes on this.
     */
    public boolean remove() {
        return shouldRemove;
    }

    public void setTargetArea(AABB targetArea, double changeSpeed) {
        this.targetArea = targetArea;
        this.changeSpeed = changeSpeed;
        // Grows again toward the new target; the growth total is recomputed but
        // currentExpansionDistance is kept, so progress carries over.
        this.isCreating = true;
        this.totalExpansionDistance = (targetArea.f_82291_ - targetArea.f_82288_) +
                (targetArea.f_82292_ - targetArea.f_82289_) +
                (targetArea.f_82293_ - targetArea.f_82290_);
    }

    public void setChangeSpeed(double changeSpeed) {
        this.changeSpeed = changeSpeed;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Inactive boxes never match, which also keeps them out of TimeBoxManager's position lookups.
     */
    public boolean contains(Vec3 position) {
        return active && area.m_82390_(position);
    }

    public ResourceLocation getId() {
        return id;
    }

    public AABB getArea() {
        return area;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * Midpoint of the current area, not of targetArea.
     */
    public Vec3 getCenter() {
        return new Vec3((area.f_82288_ + area.f_82291_) / 2.0, (area.f_82289_ + area.f_82292_) / 2.0, (area.f_82290_ + area.f_82293_) / 2.0);
    }

    public Vec3 getSize() {
        return new Vec3(area.f_82291_ - area.f_82288_, area.f_82292_ - area.f_82289_, area.f_82293_ - area.f_82290_);
    }

    public void setTick(int tick) {
        this.tick = tick;
    }

    public int getTick() {
        return tick;
    }

    public void setExpandAfterCreation(boolean expand) {
        this.expandAfterCreation = expand;
    }

    public boolean isRemoving() {
        return isRemoving;
    }

    public boolean removeAnimation() {
        return removeAnimation;
    }

    public void setRemoveAnimation(boolean removeAnimation) {
        this.removeAnimation = removeAnimation;
    }
}
