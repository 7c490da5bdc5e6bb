// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: the player this client controls,
// with its client level and its movement input (set by the client after the player is made).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    /** clientLevel */
    public final ClientLevel f_108545_;
    /** input */
    public Input f_108618_;

    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
        this.f_108545_ = level;
    }

    /** isMovingSlowly: while sneaking. */
    public boolean m_108635_() {
        // The game also counts visually crawling.
        return m_6144_();
    }
}
