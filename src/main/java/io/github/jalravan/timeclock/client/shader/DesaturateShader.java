/*
 * Post-processing effect that moves a Saturation uniform between a start value and a target value.
 * With render true it heads toward the target, and with render false it returns toward the start
 * value, then marks the shader inactive. Stepping happens only while the client config's
 * desaturate option is on. While that option is off, saturation and the active flag stay as they
 * are.
 */
package io.github.jalravan.timeclock.client.shader;

import com.mojang.blaze3d.shaders.AbstractUniform;

import io.github.jalravan.timeclock.core.config.TCConfig;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostPass;

public class DesaturateShader extends ShaderBase {
    private float saturation;
    private final float initialSaturation;
    private final float targetSaturation;
    /**
     * Sets the pace. Each step is the remaining gap divided by totalTime*20.
     */
    private final float totalTime;

    public DesaturateShader(String shaderLocation, Minecraft client, float saturation, float targetSaturation, float totalTime) throws IOException {
        super(shaderLocation, client);
        this.saturation = saturation;
        this.initialSaturation = saturation;
        this.targetSaturation = targetSaturation;
        this.totalTime = totalTime;
    }

    @Override
    public void render(float tickDelta, boolean render) {
        if (TCConfig.client().render.desaturate) {
            super.render(tickDelta, render);
        }
    }

    @Override
    public void setUniform(PostPass pass, float tickDelta, boolean render) {
        EffectInstance effect = pass.m_110074_();
        AbstractUniform saturationUniform = effect.m_108960_("Saturation");
        AbstractUniform effectTimer = effect.m_108960_("effectTimer");

        effectTimer.m_5985_(9f);

        // Stepping runs once for every pass, because the base render calls this method per pass. A
        // chain with several passes therefore advances several steps per frame.
        float target = render ? this.targetSaturation : this.initialSaturation;
        float diff = Math.abs(this.saturation - target);

        // Once within 1E-5 the value snaps to target; after a full return to the initial value the
        // shader is made inactive.
        if (diff > 1E-5) {
            // 每次按剩余差值的 1/(totalTime*20) 向目标逼近，步长至少 1E-5
            float delta = Math.max(diff / (totalTime * 20.0f), 1E-5F);

            // For example, going from 1 to 0 with totalTime 1, the steps are 0.05 (saturation
            // 0.95), then 0.0475, and so on, shrinking until the 1E-5 floor finishes the approach.
            if (this.saturation < target) {
                this.saturation = Math.min(this.saturation + delta, target);
            } else {
                this.saturation = Math.max(this.saturation - delta, target);
            }
        } else {
            this.saturation = target;
            if (!render) this.active = false;
        }

        // 只有在初始值与目标值之间时才更新 uniform
        float min = Math.min(this.initialSaturation, this.targetSaturation);
        float max = Math.max(this.initialSaturation, this.targetSaturation);
        if (this.saturation >= min && this.saturation <= max) {
            saturationUniform.m_5985_(this.saturation);
        }
    }
}
