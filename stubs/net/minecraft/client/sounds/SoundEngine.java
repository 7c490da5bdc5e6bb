// Stand-in for Minecraft's net.minecraft.client.sounds.SoundEngine: no audio. It keeps whether it is
// loaded, the channel of each playing sound and whether it is paused. play gives a sound a channel at its
// pitch (clamped to 0.5..2) and starts it; tick (unless the game is paused) drops the channels that stopped;
// pause and resume pause and unpause every channel.
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.Channel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    /** loaded */
    private boolean f_120219_;
    /** tickCount */
    private int f_120225_;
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

    /** play: the sound gets a channel of its own, set to its pitch, and starts playing. */
    public void m_120312_(SoundInstance sound) {
        if (!this.f_120219_) {
            return;
        }
        float pitch = this.m_120324_(sound);
        // Always a new channel here; the game's pool can run out.
        ChannelAccess.ChannelHandle handle = new ChannelAccess.ChannelHandle(new Channel());
        this.f_120226_.put(sound, handle);
        handle.m_120154_(channel -> {
            channel.m_83650_(pitch);
            channel.m_83672_();
        });
    }

    /** calculatePitch: the sound's pitch, kept within 0.5 to 2. */
    private float m_120324_(SoundInstance sound) {
        return Math.max(0.5F, Math.min(2.0F, sound.m_7783_()));
    }

    /** tick(paused): unless the game is paused, the sounds advance a tick. */
    public void m_120302_(boolean paused) {
        if (!paused) {
            this.m_120326_();
        }
    }

    /** tickNonPaused: one tick on; sounds whose channel stopped are let go. */
    private void m_120326_() {
        ++this.f_120225_;
        // Play's handles never report stopped here, so none are dropped, unlike the game.
        this.f_120226_.values().removeIf(ChannelAccess.ChannelHandle::m_120151_);
    }

    /** pause: every channel is paused. */
    public void m_120314_() {
        paused = true;
        if (f_120219_) {
            f_120226_.values().forEach(handle -> handle.m_120154_(Channel::m_83677_));
        }
    }

    /** resume: every channel plays on. */
    public void m_120317_() {
        paused = false;
        if (f_120219_) {
            f_120226_.values().forEach(handle -> handle.m_120154_(Channel::m_83678_));
        }
    }

    /** Stand-in only: the channel playing the sound, or null when it has none. */
    public Channel channel(SoundInstance sound) {
        ChannelAccess.ChannelHandle handle = f_120226_.get(sound);
        Channel[] channel = {null};
        if (handle != null) handle.m_120154_(c -> channel[0] = c);
        return channel[0];
    }

    /** Stand-in only: whether the engine was paused more recently than resumed. */
    public boolean isPaused() {
        return paused;
    }
}
