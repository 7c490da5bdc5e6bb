/*
 * Holds one timed ability effect: a countdown, the ability type and an id. TimeData builds these,
 * calls tick() once per tick, then drops any whose remove() reports zero, and round-trips them
 * through NBT with writeToTag and the CompoundTag constructor.
 */
package io.github.jalravan.timeclock.core.data;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.helper.StringHelper;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class AbilityTick {
    private int tick;
    private TimeData.AbilityType type;
    private final ResourceLocation id;

    public AbilityTick(int intDuration, TimeData.AbilityType type){
        this.tick = intDuration;
        this.type = type;
        // A random UUID string makes the id unique, so removeAbilityTick can target this one
        // timer.
        id = TimeClock.id(UUID.randomUUID().toString());
    }
    public AbilityTick(int intDuration, TimeData.AbilityType type, ResourceLocation id){
        this.tick = intDuration;
        this.type = type;
        this.id = id;
    }

    public AbilityTick(CompoundTag compoundTag) {
        this.tick = compoundTag.m_128451_("abilityTick");
        // An unrecognised stored name makes valueOf throw IllegalArgumentException.
        this.type = TimeData.AbilityType.valueOf(compoundTag.m_128461_("abilityType"));
        this.id = StringHelper.parseResourceLocation(compoundTag.m_128461_("abilityId"));
    }

    public TimeData.AbilityType getType() {
        return type;
    }

    public ResourceLocation getId() {
        return id;
    }

    public int getAbilityTick() {
        return tick;
    }

    public void setAbilityTick(int tick){
        this.tick = tick;
    }

    public void tick(){
        this.tick --;
    }

    /**
     * True only when the counter is exactly zero: a timer built with 3 reaches 0 on its third
     * tick() and is removed right then.
     */
    public boolean remove(){
        return this.tick == 0;
    }

    public CompoundTag writeToTag(CompoundTag compound){
        compound.m_128405_("abilityTick", this.tick);
        compound.m_128359_("abilityType", this.type.name());
        compound.m_128359_("abilityId", this.id.toString());
        return compound;
    }
}
