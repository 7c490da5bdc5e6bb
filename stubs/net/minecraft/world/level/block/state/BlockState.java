// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState: a block's (single, default) state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;

public class BlockState {
    private final Block block;
    private final float destroySpeed;
    private final SoundType soundType;
    private final RenderShape renderShape;

    public BlockState(Block block, float destroySpeed, SoundType soundType, RenderShape renderShape) {
        this.block = block;
        this.destroySpeed = destroySpeed;
        this.soundType = soundType;
        this.renderShape = renderShape;
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** getRenderShape */
    public RenderShape m_60799_() {
        return renderShape;
    }

    /** getDestroySpeed */
    public float m_60800_(Level level, BlockPos pos) {
        return destroySpeed;
    }

    /** getSoundType */
    public SoundType m_60827_() {
        return soundType;
    }

    @Override
    public String toString() {
        // This prints "BlockState" and then the block's text, while the game's block state prints
        // the block's text followed by its properties in brackets, with no "BlockState" prefix.
        return "BlockState" + block;
    }
}
