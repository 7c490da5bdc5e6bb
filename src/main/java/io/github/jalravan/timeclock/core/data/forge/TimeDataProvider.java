/*
 * Forge capability provider that lazily creates one TimeDataImpl for the level it is built with,
 * exposes it only under TIME_CAPABILITY, and saves and loads it as a CompoundTag through the
 * data's own writeToTag and readFromTag.
 */
package io.github.jalravan.timeclock.core.data.forge;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TimeDataProvider implements ICapabilitySerializable<CompoundTag> {

    public static final Capability<TimeDataImpl> TIME_CAPABILITY = CapabilityManager.get(new CapabilityToken<TimeDataImpl>() {
    });

    private final LazyOptional<TimeDataImpl> instance;

    public TimeDataProvider(Level level) {
        // The data object is built on first resolve, so the first lookup or save creates it.
        this.instance = LazyOptional.of(() -> new TimeDataImpl(level));
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Any other capability gets an empty optional; the side argument plays no part.
        return TIME_CAPABILITY.orEmpty(cap, instance.cast());
    }

    @Override
    public CompoundTag serializeNBT() {
        // orElseThrow throws here if the lazy optional has been invalidated, instead of writing an
        // empty tag.
        TimeDataImpl data = this.instance.orElseThrow(NullPointerException::new);
        return data.writeToTag();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        TimeDataImpl data = this.instance.orElseThrow(NullPointerException::new);
        data.readFromTag(nbt);
    }
}
