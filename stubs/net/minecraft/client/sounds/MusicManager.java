// Stand-in for Minecraft's net.minecraft.client.sounds.MusicManager: picks background music. No music is
// registered here; its tick counts down the delay before the next song may start (the game's menu and
// game music wait 12000 to 24000 ticks), and a new wait begins when it runs out.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;

public class MusicManager {
    private final Minecraft minecraft;
    /** nextSongDelay */
    private int nextSongDelay = 100;

    public MusicManager(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** tick(): one tick less to wait; at zero the next song is due and the wait starts over. */
    public void m_120183_() {
        if (--this.nextSongDelay <= 0) {
            this.nextSongDelay = 12000 + (int) (Math.random() * 12000);
        }
    }
}
