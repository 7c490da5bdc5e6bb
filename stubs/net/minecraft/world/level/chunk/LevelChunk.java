// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk: a 16x16 column of a level (its level and
// position). A chunk binds block-entity tickers to positions inside it; the bound ticker runs only while the
// chunk is ticking at that position (isTicking), as the game's bound ticker does. It counts the precipitation
// ticks the server level gave it (ServerLevel.tickChunk), so the host and tests can see rain reach it.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.TickingBlockEntity;

public class LevelChunk {
    private final Level level;
    private final int chunkX;
    private final int chunkZ;
    /** Stand-in host state: how many chunk ticks found rain falling on this chunk. */
    public int precipitationTicks;

    public LevelChunk(Level level, int chunkX, int chunkZ) {
        this.level = level;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    /** getLevel */
    public Level m_62953_() {
        return level;
    }

    /** The chunk's x and z, in chunks. */
    public int chunkX() {
        return chunkX;
    }

    public int chunkZ() {
        return chunkZ;
    }

    /** isTicking: block entities tick at a position while this chunk is the level's loaded chunk there. */
    boolean m_156410_(BlockPos pos) {
        return ChunkPos.m_151388_(pos) == ChunkPos.m_45589_(chunkX, chunkZ) && level.m_46745_(pos) == this;
    }

    /**
     * Stand-in host API (the game binds a block entity's ticker the same way): registers with the level a ticker
     * that runs the action each level tick while this chunk ticks at the position, until it is removed.
     */
    public BoundTicker addBlockEntityTicker(BlockPos pos, Runnable action) {
        BoundTicker ticker = new BoundTicker(pos.m_7949_(), action);
        level.addBlockEntityTicker(ticker);
        return ticker;
    }

    /** The game's LevelChunk.BoundTickingBlockEntity: a block entity's ticker bound to this chunk. */
    public class BoundTicker implements TickingBlockEntity {
        private final BlockPos pos;
        private final Runnable action;
        private boolean removed;

        BoundTicker(BlockPos pos, Runnable action) {
            this.pos = pos;
            this.action = action;
        }

        @Override
        public void m_142224_() {
            if (!removed && LevelChunk.this.m_156410_(pos)) action.run();
        }

        @Override
        public boolean m_142220_() {
            return removed;
        }

        @Override
        public BlockPos m_142689_() {
            return pos;
        }

        /** Removes the block entity: the level drops this ticker on its next block-entity tick. */
        public void remove() {
            removed = true;
        }
    }

    @Override
    public String toString() {
        return "LevelChunk[" + chunkX + ", " + chunkZ + "]";
    }
}
