// Stand-in for Minecraft's net.minecraft.world.level.ChunkPos: only the packing of a chunk's x and z into one
// long key (x in the low 32 bits, z in the high 32 bits), used by the level's chunk map and tick checks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    private ChunkPos() {
    }

    /** asLong(x, z) */
    public static long m_45589_(int chunkX, int chunkZ) {
        return (chunkX & 0xFFFFFFFFL) | ((chunkZ & 0xFFFFFFFFL) << 32);
    }

    /** asLong(pos): the key of the chunk holding the block (16 blocks a side). */
    public static long m_151388_(BlockPos pos) {
        return m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }
}
