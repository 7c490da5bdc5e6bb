// Stand-in for Minecraft's net.minecraft.client.renderer.LightTexture: the light map. No texture; each tick
// the block light's flicker drifts a little at random and decays, and the light map is marked for an update.
package net.minecraft.client.renderer;

public class LightTexture {
    /** blockLightRedFlicker: the torch flicker, a small random drift that decays each tick. */
    private float f_109874_;
    /** updateLightTexture: the light map must be rebuilt before the next frame. */
    private boolean f_109873_;

    public LightTexture() {
    }

    /** tick(): the flicker drifts by a small random step and decays by a tenth. */
    public void m_109880_() {
        this.f_109874_ += (float) ((Math.random() - Math.random()) * Math.random() * Math.random() * 0.1D);
        this.f_109874_ *= 0.9F;
        this.f_109873_ = true;
    }
}
