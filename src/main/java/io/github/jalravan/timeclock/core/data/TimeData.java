/*
 * Keeps one level's time state and advances it each tick. A virtual tick rate below 20 moves a
 * fractional axis forward. shouldTriggerVirtualTick and getVirtualPartialTick read that axis to
 * run and blend slowed ticks. isPauseableEntity decides which entities a pause affects, using an
 * event hook, the whitelist, ownership, an amulet accessory and the manipulator. tick() counts
 * down ability timers and time boxes, undoes each expired effect, and calls sync when anything was
 * removed. The whole state round-trips through writeToTag and readFromTag.
 */
package io.github.jalravan.timeclock.core.data;

import dev.architectury.injectables.annotations.ExpectPlatform;
import dev.architectury.injectables.annotations.ExpectPlatform$Transformed;

import io.github.jalravan.timeclock.client.shader.ShaderHandler;
import io.github.jalravan.timeclock.core.accessories.AccessoriesHandler;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.forge.TimeDataImpl;
import io.github.jalravan.timeclock.core.data.timebox.TimeBox;
import io.github.jalravan.timeclock.core.data.timebox.TimeBoxManager;
import io.github.jalravan.timeclock.core.event.PauseEventResult;
import io.github.jalravan.timeclock.core.helper.TagHelper;
import io.github.jalravan.timeclock.core.networking.ModPackets;
import io.github.jalravan.timeclock.core.networking.packets.SoundManagerS2CPacket;
import io.github.jalravan.timeclock.core.platform.EventPlatform;
import io.github.jalravan.timeclock.core.platform.NetworkPlatform;
import io.github.jalravan.timeclock.core.register.Registration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class TimeData implements ITimeData {
    Level level;
    private boolean timePaused;
    /**
     * Starts as a freshly generated UUID taken from no entity, until setTimeManipulator replaces
     * it.
     */
    private UUID timeManipulator = UUID.randomUUID();
    private float tickrate = 20.0F;
    private float virtualTickrate = 20.0F;
    /**
     * Grows by getTimeScale per tick while slowed; each whole number it crosses is one virtual
     * tick.
     */
    private double virtualTickAxis = 0.0D;
    /**
     * Axis value before the latest tick or clientTick, compared against the current one to detect
     * a crossing. It is not saved to NBT.
     */
    private double previousVirtualAxis = 0.0D;
    private ShaderHandler shaderHandler;
    /**
     * Both maps store the entity's display name as it was when the entity was added, keyed by its
     * UUID.
     */
    private final Map<UUID, String> whitelist = new HashMap<>();
    private final Map<UUID, String> freezeList = new HashMap<>();
    private final List<AbilityTick> abilityTicks = new ArrayList<>();
    private final TimeBoxManager timeBoxManager = new TimeBoxManager();

    public TimeData(Level level) {
        this.level = level;
    }

    /**
     * Architectury replaces this body with the platform's TimeDataImpl.get.
     */
    @ExpectPlatform
    @ExpectPlatform$Transformed
    public static Optional<? extends TimeData> get(Level level){
        return TimeDataImpl.get(level);
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public float getTickrate() {
        return tickrate;
    }

    @Override
    public void setTickrate(float tickrate) {
        this.tickrate = tickrate;
    }

    /**
     * Slowdown applies only while the real tick rate is 20. For example, virtualTickrate 5 gives
     * 0.25, and any other tickrate gives 1.
     */
    public float getTimeScale() {
        if (tickrate != 20) {
            return 1;
        }
        return this.virtualTickrate / 20;
    }

    public void setVirtualTickrate(float value) {
        // Clamped to 0.1..20, so the time scale stays within 0.005..1.
        this.virtualTickrate = Mth.m_14036_(value, 0.1F, 20.0F);
    }

    /**
     * At virtualTickrate 5 the axis runs 0.25, 0.5, 0.75, 1.0, so this is true once every four
     * ticks, when the truncated whole part grows.
     */
    public boolean shouldTriggerVirtualTick() {
        if (tickrate != 20) {
            return false;
        }
        if (virtualTickrate >= 20) {
            return true;
        }
        return (long) virtualTickAxis > (long) previousVirtualAxis;
    }

    /**
     * Returns the fractional part. For example, axis 1.25, partialTick 0.5 and scale 0.25 give
     * 1.375, which returns 0.375.
     */
    public float getVirtualPartialTick(float partialTick) {
        double timeWithPartialTick = virtualTickAxis + partialTick * getTimeScale();
        return (float) (timeWithPartialTick - Math.floor(timeWithPartialTick));
    }

    @Override
    public boolean isTimePaused() {
        return timePaused;
    }

    @Override
    public void pauseTime(boolean pauseTime) {
        timePaused = pauseTime;
    }

    @Override
    public boolean isTimeManipulator(LivingEntity entity) {
        return entity.m_20148_().equals(timeManipulator);
    }

    /**
     * True if the entity or any entity that m_146897_ returns is the manipulator.
     */
    public boolean isTimeManipulatorChain(Entity entity) {
        if (entity instanceof LivingEntity && isTimeManipulator((LivingEntity) entity)) {
            return true;
        }
        for (Entity e : entity.m_146897_()) {
            if (e instanceof LivingEntity && isTimeManipulator((LivingEntity) e)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Checks run in priority order, and the first one that matches decides the result.
     */
    @Override
    public boolean isPauseableEntity(Entity entity) {
        if (entity == null) {
            return false;
        }
        //Hook start
        PauseEventResult eventResult = EventPlatform.fireEntityPauseEvent(entity);
        if (eventResult == PauseEventResult.ALLOW) {
            return true;
        } else if (eventResult == PauseEventResult.DENY) {
            return false;
        }
        //Hook end
        if (isInWhiteList(entity)) {
            return false;
        }
        // With the config flag on, projectiles and other traceable entities are exempt when their
        // owner is whitelisted or is the manipulator.
        if (TCConfig.server().entity.entity_ownership_bypass && entity instanceof TraceableEntity traceable) {
            Entity owner = traceable.m_19749_();
            if (owner != null) {
                if (isInWhiteList(owner) || (owner instanceof LivingEntity livingOwner && isTimeManipulator(livingOwner))) {
                    return false;
                }
            }
        }
        if (entity instanceof LivingEntity living) {
            Supplier<Item> itemSupplier = Registration.TIME_ANCHOR_AMULET;
            if (itemSupplier != null) {
                Item amulet = itemSupplier.get();
                if (amulet != null && AccessoriesHandler.hasAccessory(living, amulet)) {
                    return false;
                }
            }
            // Living entities pause unless they are the manipulator. Non-living entities that
            // reach the last line always pause.
            return !this.isTimeManipulator(living);
        }
        return true;
    }

    @Override
    public void setTimeManipulator(LivingEntity entity) {
        timeManipulator = entity.m_20148_();
    }

    @Override
    public CompoundTag writeToTag() {
        return writeToTag(new CompoundTag());
    }

    public CompoundTag writeToTag(CompoundTag compound) {
        compound.m_128379_("timePaused", timePaused);
        compound.m_128362_("timeManipulator", timeManipulator);
        compound.m_128350_("tickrate", tickrate);
        compound.m_128350_("virtualTickrate", virtualTickrate);
        compound.m_128347_("virtualTickAxis", virtualTickAxis);
        TagHelper.writeUUIDMapToTag(whitelist, compound, "whitelist");
        TagHelper.writeUUIDMapToTag(freezeList, compound, "freezeList");
        TagHelper.writeListTickToTag(abilityTicks, compound, "abilityTicks");
        compound.m_128365_("timeBoxManager", timeBoxManager.writeToTag());
        return compound;
    }

    @Override
    public void readFromTag(CompoundTag compound) {
        timePaused = compound.m_128471_("timePaused");
        timeManipulator = compound.m_128342_("timeManipulator");
        tickrate = compound.m_128457_("tickrate");
        // Tags without these keys load with a virtual rate of 20 and an axis of 0, meaning no
        // slowdown.
        virtualTickrate = compound.m_128441_("virtualTickrate") ? compound.m_128457_("virtualTickrate") : 20.0F;
        virtualTickAxis = compound.m_128441_("virtualTickAxis") ? compound.m_128459_("virtualTickAxis") : 0.0D;
        TagHelper.readUUIDMapFromTag(whitelist, compound, "whitelist");
        TagHelper.readUUIDMapFromTag(freezeList, compound, "freezeList");
        TagHelper.readTickFromTag(abilityTicks, compound, "abilityTicks");
        timeBoxManager.readFromTag(compound.m_128469_("timeBoxManager"));
    }

    @Override
    public Map<UUID, String> getWhitelist() {
        return whitelist;
    }

    @Override
    public boolean isInWhiteList(Entity entity) {
        return isInWhiteList(entity.m_20148_());
    }

    @Override
    public boolean isInWhiteList(UUID entityID) {
        return whitelist.containsKey(entityID);
    }

    @Override
    public void addToWhitelist(Entity entity) {
        whitelist.put(entity.m_20148_(), entity.m_5446_().getString());
    }

    @Override
    public void removeFromWhitelist(Entity entity) {
        whitelist.remove(entity.m_20148_());
    }

    @Override
    public void removeFromWhitelist(UUID entityID) {
        // Removes by key and its current value, which clears the entry. An absent key changes
        // nothing.
        whitelist.remove(entityID, whitelist.get(entityID));
    }

    @Override
    public Map<UUID, String> getFreezeList() {
        return freezeList;
    }

    @Override
    public boolean isInFreezeList(Entity entity) {
        return isInFreezeList(entity.m_20148_());
    }

    @Override
    public boolean isInFreezeList(UUID entityID) {
        return freezeList.containsKey(entityID);
    }

    @Override
    public void addToFreezeList(Entity entity) {
        freezeList.put(entity.m_20148_(), entity.m_5446_().getString());
    }

    @Override
    public void removeFromFreezeList(Entity entity) {
        freezeList.remove(entity.m_20148_());
    }

    @Override
    public void removeFromFreezeList(UUID entityID) {
        // Same removal as the whitelist's UUID variant.
        freezeList.remove(entityID, freezeList.get(entityID));
    }

    @Override
    public ShaderHandler getShaderHandler() {
        return shaderHandler;
    }

    @Override
    public void setShaderHandler(ShaderHandler shaderHandler) {
        this.shaderHandler = shaderHandler;
    }

    /**
     * The timer gets a random id, so only removeAbilityTick with that id, or expiry, removes it.
     */
    public void addAbilityTick(int intDuration, AbilityType type){
        abilityTicks.add(new AbilityTick(intDuration, type));
    }
    public void addAbilityTick(int intDuration, AbilityType type, ResourceLocation id){
        abilityTicks.add(new AbilityTick(intDuration, type, id));
    }
    public void removeAbilityTick(ResourceLocation id){
        // Removes every timer with a matching id, so timers added with a shared id go together.
        abilityTicks.removeIf(tick -> Objects.equals(tick.getId(), id));
    }

    /**
     * Moves the virtual axis the same way tick does, but runs no timers and does no syncing.
     */
    public void clientTick() {
        previousVirtualAxis = virtualTickAxis;
        if (virtualTickrate < 20F && !timePaused) {
            virtualTickAxis += getTimeScale();
        } else {
            // At full rate or while paused, the axis jumps to the next whole number, for example
            // 3.4 to 4.0, so every tick counts as a virtual tick.
            virtualTickAxis = Math.floor(virtualTickAxis) + 1;
        }
    }

    public void tick() {
        boolean shouldSync = false;
        // Record the previous axis before advancing it, or shouldTriggerVirtualTick would never
        // see a crossing.
        previousVirtualAxis = virtualTickAxis;
        if (virtualTickrate < 20F && !timePaused) {
            virtualTickAxis += getTimeScale();
        } else {
            virtualTickAxis = Math.floor(virtualTickAxis) + 1;
        }
        timeBoxManager.tick();
        shouldSync |= timeBoxManager.removeTimeBoxIf(TimeBox::remove);
        // Timers are decremented before the expiry check, so a duration of N ends on the Nth call.
        abilityTicks.forEach(AbilityTick::tick);
        // removeIf returns true when anything was removed, and that result, ORed into shouldSync,
        // triggers a single sync.
        shouldSync |= abilityTicks.removeIf(tick -> {
            if (!tick.remove())  {
                return false;
            } else {
                // An expired PAUSE unpauses only if time is still paused, after sending a sound
                // packet to every player in a server level.
                if (tick.getType() == AbilityType.PAUSE && timePaused) {
                    if (level instanceof ServerLevel serverLevel) {
                        serverLevel.m_6907_().forEach(player -> NetworkPlatform.sendToClient(player, new SoundManagerS2CPacket(ModPackets.SOUND_MANAGER, true)));
                    }
                    pauseTime(false);
                } else if (tick.getType() == AbilityType.TICKRATE) {
                    setTickrate(20.0F);
                } else {
                    setVirtualTickrate(20.0F);
                }
                return true;
            }
        });
        if (shouldSync) {
            sync(level);
        }
    }

    @Override
    public TimeBoxManager getTimeBoxManager() {
        return timeBoxManager;
    }

    /**
     * Called by tick when a time box or ability timer was removed during that tick.
     */
    public void sync(Level world) {

    }

    public void syncToClient(ServerPlayer player, Level world) {

    }

    public void syncToAllLevel(Iterable<ServerLevel> levels, Consumer<TimeData> operation) {

    }

    /**
     * Picks which setting tick() restores when a timer with that type expires.
     */
    public enum AbilityType{
        PAUSE,
        TICKRATE,
        BULLET
    }
}
