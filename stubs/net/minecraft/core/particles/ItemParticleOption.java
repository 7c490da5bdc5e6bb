// Stand-in for Minecraft's net.minecraft.core.particles.ItemParticleOption: an item particle with its stack.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

/**
 * Holds the type and stack only for toString; Minecraft's version also serializes them for the
 * network.
 */
public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack stack;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack stack) {
        this.type = type;
        this.stack = stack;
    }

    @Override
    public String toString() {
        return type + " " + stack;
    }
}
