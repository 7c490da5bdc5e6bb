// Stand-in for Minecraft's com.mojang.blaze3d.audio.Channel: one sound source. No audio; it keeps its pitch
// and whether it is playing or paused.
package com.mojang.blaze3d.audio;

public class Channel {
    private float pitch = 1.0F;
    private boolean playing;
    private boolean paused;

    /** setPitch(pitch) */
    public void m_83650_(float pitch) {
        this.pitch = pitch;
    }

    /** play() */
    public void m_83672_() {
        // Unlike OpenAL, playing here leaves a paused channel paused.
        playing = true;
    }

    /** pause() */
    public void m_83677_() {
        if (playing) {
            paused = true;
        }
    }

    /** unpause() */
    public void m_83678_() {
        paused = false;
    }

    /** Stand-in only: the pitch set on this channel. */
    public float getPitch() {
        return pitch;
    }

    /** Stand-in only: whether m_83677_ paused this channel (and it was not unpaused since). */
    public boolean isPaused() {
        return paused;
    }
}
