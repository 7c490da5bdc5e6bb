// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: the client's sound front end; play,
// tick, pause and resume go to its SoundEngine.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final SoundEngine soundEngine = new SoundEngine();

    /** play(sound) */
    public void m_120367_(SoundInstance sound) {
        soundEngine.m_120312_(sound);
    }

    /** tick(paused) */
    public void m_120389_(boolean paused) {
        soundEngine.m_120302_(paused);
    }

    /** pause */
    public void m_120391_() {
        soundEngine.m_120314_();
    }

    /** resume */
    public void m_120407_() {
        soundEngine.m_120317_();
    }

    /** Stand-in only: the engine, so the host can read its state. */
    public SoundEngine getSoundEngine() {
        return soundEngine;
    }
}
