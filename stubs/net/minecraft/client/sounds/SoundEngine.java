// Stand-in for Minecraft's net.minecraft.client.sounds.SoundEngine: no audio; it keeps whether it is
// loaded, the channel of each playing sound, and whether it is paused (pausing pauses every channel).
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.Channel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    /** loaded */
    private boolean f_120219_;
    /** instanceToChannel */
    private final Map<SoundInstance, ChannelAccess.ChannelHandle> f_120226_ = new HashMap<>();
    private boolean paused;

    /** Stand-in host: marks the engine as loaded (the game does this once its audio library is up). */
    public void load() {
        this.f_120219_ = true;
    }

    /** isActive: the sound has a channel while the engine is loaded. */
    public boolean m_120305_(SoundInstance sound) {
        return f_120219_ && f_120226_.containsKey(sound);
    }

    /** pause: every channel is paused. */
    public void pause() {
        paused = true;
        if (f_120219_) {
            f_120226_.values().forEach(handle -> handle.m_120154_(Channel::m_83677_));
        }
    }

    /** resume */
    public void resume() {
        paused = false;
    }

    /** Stand-in only: whether pause() was called more recently than resume(). */
    public boolean isPaused() {
        return paused;
    }
}
