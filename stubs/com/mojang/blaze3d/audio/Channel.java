// Stand-in for Minecraft's com.mojang.blaze3d.audio.Channel: one sound source; no audio, it keeps whether it is paused.
package com.mojang.blaze3d.audio;

public class Channel {
    private boolean paused;

    /** pause() */
    public void m_83677_() {
        paused = true;
    }

    /** Stand-in only: whether m_83677_ paused this channel. */
    public boolean isPaused() {
        return paused;
    }
}
