// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities: what a player may do (instabuild = creative).
package net.minecraft.world.entity.player;

public class Abilities {
    /**
     * The game's class also holds flight, invulnerability and speed fields.
     */
    public boolean f_35937_;
}
