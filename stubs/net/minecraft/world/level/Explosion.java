// Stand-in for Minecraft's net.minecraft.world.level.Explosion: an explosion as it was requested (recorded by the level; no blocks are broken).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public class Explosion {
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean fire;
    /**
     * Kept as the level's interaction, unlike the game's Explosion, which stores a block
     * interaction derived from it.
     */
    private final Level.ExplosionInteraction interaction;

    public Explosion(Entity source, double x, double y, double z, float radius, boolean fire, Level.ExplosionInteraction interaction) {
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.interaction = interaction;
    }

    @Override
    public String toString() {
        return "Explosion[" + interaction + " radius " + radius + (fire ? " fire" : "") + " at (" + x + ", " + y + ", " + z + ") by " + source + "]";
    }
}
