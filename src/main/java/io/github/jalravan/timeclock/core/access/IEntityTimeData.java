package io.github.jalravan.timeclock.core.access;

/**
 * Interface for exposing the virtual time system to mixin implementations.
 */
public interface IEntityTimeData {

    // Accessors for the entity's virtual tick rate and tick axis
    float timeclock$getEntityVirtualTickrate();
    void timeclock$setEntityVirtualTickrate(float tickrate);
    double timeclock$getEntityVirtualTickAxis();
    double timeclock$getEntityPreviousVirtualAxis();

    // Time factor normalized to vanilla ticks (20TPS = 1.0)
    default float getEntityTimeScale() {
        // For example, a rate of 10 gives 0.5 and a rate of 40 gives 2.0.
        return this.timeclock$getEntityVirtualTickrate() / 20.0f;
    }

    // Check if certain logics should be triggered this tick
    default boolean shouldTriggerEntityVirtualTick() {
        // At or above vanilla speed, every real tick also counts as a virtual tick.
        if (this.timeclock$getEntityVirtualTickrate() >= 20.0f) return true;
        // Below 20 ticks per second, logic runs only when the virtual axis crosses a whole number,
        // e.g. 3.9 to 4.1 fires but 4.1 to 4.6 does not.
        return (long)this.timeclock$getEntityVirtualTickAxis() > (long)this.timeclock$getEntityPreviousVirtualAxis();
    }

    // Get interpolated progress (0.0 to 1.0) between virtual ticks
    default float getEntityVirtualPartialTick(float realPartialTick) {
        // Shift both the axis and the partial tick offset
        double exactVirtualTime = this.timeclock$getEntityVirtualTickAxis() + (realPartialTick * this.getEntityTimeScale());

        // Return only the fractional part of the virtual time
        return (float) (exactVirtualTime - Math.floor(exactVirtualTime));
    }

    /**
     * Advances the virtual axis; the previous axis value is what shouldTriggerEntityVirtualTick
     * compares against.
     */
    void timeclock$updateEntityVirtualAxis();
}
