// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a block type with one default state, its hardness, sound and render shape.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    public Block(float destroySpeed, SoundType soundType, RenderShape renderShape) {
        this.defaultState = new BlockState(this, destroySpeed, soundType, renderShape);
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.f_256975_.m_7981_(this) + "}";
    }
}
