// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk: a chunk of a level (its level and position).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class LevelChunk {
    private final Level level;
    private final int chunkX;
    private final int chunkZ;

    public LevelChunk(Level level, int chunkX, int chunkZ) {
        this.level = level;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    /** getLevel */
    public Level m_62953_() {
        return level;
    }

    @Override
    public String toString() {
        return "LevelChunk[" + chunkX + ", " + chunkZ + "]";
    }
}
