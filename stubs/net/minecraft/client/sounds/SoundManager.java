// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager: the client's sound front end; pause
// and resume go to its SoundEngine.
package net.minecraft.client.sounds;

public class SoundManager {
    private final SoundEngine soundEngine = new SoundEngine();

    /** pause */
    public void m_120407_() {
        soundEngine.pause();
    }

    /** resume */
    public void m_120391_() {
        soundEngine.resume();
    }

    /** Stand-in only: the engine, so the host can read its state. */
    public SoundEngine getSoundEngine() {
        return soundEngine;
    }
}
