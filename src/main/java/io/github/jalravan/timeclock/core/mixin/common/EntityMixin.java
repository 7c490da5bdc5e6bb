/*
 * Adds a per-entity virtual tick rate to every Entity and uses TimeData to change how stopped
 * entities glow and tick. The rate sits in synced entity data starting at 20, and two axis fields
 * track the current and previous virtual tick position that updateEntityVirtualAxis advances. Rate
 * and axis are persisted in NBT only when the rate is not 20. Paused, whitelisted living entities
 * that are not time manipulators glow in the configured colour, and entities marked as skipping
 * their tick keep their old position and rotation.
 */
package io.github.jalravan.timeclock.core.mixin.common;

import io.github.jalravan.timeclock.core.access.IEntityTimeData;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityMixin implements IEntityTimeData {

    @Shadow
    public abstract Level m_9236_();

    @Shadow
    @Final
    protected SynchedEntityData f_19804_;

    /**
     * Declared on Entity.class, so one accessor serves every entity subtype, holding the rate as a
     * float.
     */
    @Unique
    private static final EntityDataAccessor<Float> VIRTUAL_TICKRATE =
            SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135029_);

    /**
     * The virtual tick position. It is advanced by updateEntityVirtualAxis and saved under
     * VirtualTickAxis when the rate is not 20.
     */
    @Unique private double timeclock$entityVirtualTickAxis = 0.0;

    @Unique private double timeclock$entityPreviousVirtualAxis = 0.0;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void initVirtualTickrateData(EntityType<?> entityType, Level level, CallbackInfo ci) {
        // Runs at the end of the constructor, after f_19804_ has been assigned, and gives
        // VIRTUAL_TICKRATE a starting value of 20.
        this.f_19804_.m_135372_(VIRTUAL_TICKRATE, 20.0f);
    }

    @Override
    public float timeclock$getEntityVirtualTickrate() {
        return this.f_19804_.m_135370_(VIRTUAL_TICKRATE);
    }

    @Override
    public void timeclock$setEntityVirtualTickrate(float tickrate) {
        // The stored value passes through Mth.m_14036_ with bounds 0.1 and 20 before going into
        // the synced data.
        this.f_19804_.m_135381_(VIRTUAL_TICKRATE,
                Mth.m_14036_(tickrate, 0.1f, 20.0f));
    }

    @Override
    public double timeclock$getEntityVirtualTickAxis() {
        return this.timeclock$entityVirtualTickAxis;
    }

    @Override
    public double timeclock$getEntityPreviousVirtualAxis() {
        return timeclock$entityPreviousVirtualAxis;
    }

    @Override
    public void timeclock$updateEntityVirtualAxis() {
        // The old value is saved before the change, so the previous axis trails the current one by
        // exactly one update.
        timeclock$entityPreviousVirtualAxis = timeclock$entityVirtualTickAxis;
        // Below 20 the axis grows by getEntityTimeScale. At 20 or above it snaps to the next whole
        // number, so 3.4 becomes 4.0 and 4.0 becomes 5.0.
        if (this.timeclock$getEntityVirtualTickrate() < 20f) {
            this.timeclock$entityVirtualTickAxis += getEntityTimeScale();
        } else {
            timeclock$entityVirtualTickAxis = Math.floor(timeclock$entityVirtualTickAxis) + 1;
        }
    }


    @Inject(method = "saveWithoutId",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;addAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V"))
    private void writeEntityTimeNbt(CompoundTag tag, CallbackInfoReturnable<Boolean> cir) {
        // Injected just before addAdditionalSaveData. At the default rate of 20 neither key is
        // written, so unchanged entities keep their usual tags.
        float currentTickrate = timeclock$getEntityVirtualTickrate();
        if (currentTickrate != 20.0f) {
            tag.m_128350_("VirtualTickrate", currentTickrate);
            tag.m_128347_("VirtualTickAxis", timeclock$entityVirtualTickAxis);
        }
    }

    @Inject(method = "load",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;readAdditionalSaveData(Lnet/minecraft/nbt/CompoundTag;)V"))
    private void readEntityTimeNbt(CompoundTag tag, CallbackInfo ci) {

        // A missing VirtualTickrate resets the rate to 20, but a missing VirtualTickAxis keeps the
        // current axis. A tag saved at rate 20 has neither key.
        if (tag.m_128441_("VirtualTickrate")) {
            this.timeclock$setEntityVirtualTickrate(tag.m_128457_("VirtualTickrate"));
        } else {
            this.timeclock$setEntityVirtualTickrate(20.0f);
        }

        if (tag.m_128441_("VirtualTickAxis")) {
            this.timeclock$entityVirtualTickAxis = tag.m_128459_("VirtualTickAxis");
        }
    }

    @Inject(method = "isCurrentlyGlowing", at = @At("RETURN"), cancellable = true)
    private void modifyCurrentlyGlowing(CallbackInfoReturnable<Boolean> cir) {
        if ((Object)this instanceof LivingEntity entity) {
            Optional<? extends TimeData> dataOptional = TimeData.get(entity.m_9236_());
            if (dataOptional.isEmpty()) return;

            TimeData data = dataOptional.get();
            boolean paused = data.isTimePaused();
            // With reverse_timebox off, being inside a time box counts as paused; with it on,
            // being outside one does. Otherwise paused follows the level-wide pause.
            if (data.getTimeBoxManager().isInTimeBox(entity) && !TCConfig.server().time.reverse_timebox) {
                paused = true;
            } else if (TCConfig.server().time.reverse_timebox && !data.getTimeBoxManager().isInTimeBox(entity)){
                paused = true;
            }

            // Only whitelisted entities that are not time manipulators are forced to glow. All
            // others keep the original result.
            if (paused &&
                    data.isInWhiteList(entity) &&
                    !data.isTimeManipulator(entity)) {

                    cir.setReturnValue(true);
            }
        }
    }

    @Inject(method = "getTeamColor", at = @At("RETURN"), cancellable = true)
    private void modifyTeamColor(CallbackInfoReturnable<Integer> cir) {
        if ((Object)this instanceof LivingEntity entity) {
            Optional<? extends TimeData> dataOptional = TimeData.get(entity.m_9236_());
            if (dataOptional.isEmpty()) return;

            TimeData data = dataOptional.get();
            boolean paused = data.isTimePaused();
            // This is the same paused test as in modifyCurrentlyGlowing, so the team colour
            // changes exactly when the forced glow applies.
            if (data.getTimeBoxManager().isInTimeBox(entity) && !TCConfig.server().time.reverse_timebox) {
                paused = true;
            } else if (TCConfig.server().time.reverse_timebox && !data.getTimeBoxManager().isInTimeBox(entity)){
                paused = true;
            }

            if (paused &&
                    data.isInWhiteList(entity) &&
                    !data.isTimeManipulator(entity)) {

                cir.setReturnValue(TCConfig.client().render.glowing_color);
            }
        }
    }

    @Unique
    private boolean timeclock$isEntitySkippingTick(Entity entity) {
        if (entity.m_9236_() == null) return false;
        return TimeData.get(entity.m_9236_())
                .map(data -> TimeFreezeHelper.shouldSkipEntityTick(data, entity))
                .orElse(false);
    }

    @Inject(method = "setOldPosAndRot", at = @At("HEAD"), cancellable = true)
    private void onSetOldPosAndRot(CallbackInfo ci) {
        Entity entity = (Entity)(Object)this;
        // Cancelling keeps the stored old position and rotation unchanged for an entity whose tick
        // is skipped.
        if (timeclock$isEntitySkippingTick(entity)) {
            ci.cancel();
        }
    }
}
