// Stand-in for Minecraft's net.minecraft.world.level.block.entity.TickingBlockEntity: what the level ticks for a
// block entity each tick (Level.tickBlockEntities). The stand-in has no block entity classes; a chunk binds a
// ticking action to a block position (LevelChunk.addBlockEntityTicker).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public interface TickingBlockEntity {
    /** tick */
    void m_142224_();

    /** isRemoved */
    boolean m_142220_();

    /** getPos */
    BlockPos m_142689_();
}
