package io.github.jalravan.timeclock.core.data;

import io.github.jalravan.timeclock.client.shader.ShaderHandler;
import io.github.jalravan.timeclock.core.data.timebox.TimeBoxManager;

import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Time state kept per level: a pause flag, a tickrate, one manipulating entity, and whitelist and
 * freeze maps from UUID to display name. It round-trips through writeToTag and readFromTag.
 */
public interface ITimeData {
    float getTickrate();
    void setTickrate(float tickRate);
    boolean isTimePaused();

    void pauseTime(boolean bool);
    boolean isTimeManipulator(LivingEntity entity);
    boolean isPauseableEntity(Entity Entity);
    void setTimeManipulator(LivingEntity Entity);
    Map<UUID, String> getWhitelist();
    boolean isInWhiteList(UUID entityID);
    boolean isInWhiteList(Entity Entity);
    void addToWhitelist(Entity Entity);
    void removeFromWhitelist(Entity Entity);
    void removeFromWhitelist(UUID entityID);
    Map<UUID, String> getFreezeList();
    boolean isInFreezeList(UUID entityID);
    boolean isInFreezeList(Entity Entity);
    void addToFreezeList(Entity Entity);
    void removeFromFreezeList(Entity Entity);
    void removeFromFreezeList(UUID entityID);
    CompoundTag writeToTag();
    void readFromTag(CompoundTag compound);
    ShaderHandler getShaderHandler();
    void setShaderHandler(ShaderHandler shaderHandler);
    TimeBoxManager getTimeBoxManager();
}
