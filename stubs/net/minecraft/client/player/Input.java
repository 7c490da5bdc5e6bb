// Stand-in for Minecraft's net.minecraft.client.player.Input: the local player's movement input.
package net.minecraft.client.player;

import net.minecraft.world.phys.Vec2;

public class Input {
    /** leftImpulse */
    public float f_108566_;
    /** forwardImpulse */
    public float f_108567_;

    /** getMoveVector: (left, forward) */
    public Vec2 m_108575_() {
        return new Vec2(f_108566_, f_108567_);
    }
}
