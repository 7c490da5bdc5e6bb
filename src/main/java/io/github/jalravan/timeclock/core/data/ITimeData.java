/*
 * Declares the per-level time state: tick rate, a pause flag, one time-manipulator entity,
 * whitelist and freeze list maps from entity UUID to a name string, NBT save and load, a shader
 * handler and a time-box manager. TimeData implements it.
 */
package io.github.jalravan.timeclock.core.data;

import io.github.jalravan.timeclock.client.shader.ShaderHandler;
import io.github.jalravan.timeclock.core.data.timebox.TimeBoxManager;

import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public interface ITimeData {
    float getTickrate();
    void setTickrate(float tickRate);
    boolean isTimePaused();

    void pauseTime(boolean pauseTime);
    boolean isTimeManipulator(LivingEntity entity);
    boolean isPauseableEntity(Entity entity);
    void setTimeManipulator(LivingEntity entity);
    Map<UUID, String> getWhitelist();
    boolean isInWhiteList(UUID entityID);
    boolean isInWhiteList(Entity entity);
    void addToWhitelist(Entity entity);
    void removeFromWhitelist(Entity entity);
    void removeFromWhitelist(UUID entityID);
    Map<UUID, String> getFreezeList();
    boolean isInFreezeList(UUID entityID);
    boolean isInFreezeList(Entity entity);
    void addToFreezeList(Entity entity);
    void removeFromFreezeList(Entity entity);
    void removeFromFreezeList(UUID entityID);
    /**
     * writeToTag and readFromTag form a pair, so a tag written by one must load through the other.
     */
    CompoundTag writeToTag();
    void readFromTag(CompoundTag compound);
    ShaderHandler getShaderHandler();
    void setShaderHandler(ShaderHandler shaderHandler);
    TimeBoxManager getTimeBoxManager();
}
