// Stand-in for Minecraft's net.minecraft.client.renderer.PostPass: one pass of a post chain, its program read
// from the program's JSON resource, drawing from one render target into another (nothing is drawn).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.IOException;

import net.minecraft.server.packs.resources.ResourceManager;

public class PostPass {
    private final EffectInstance effect;
    private final RenderTarget inTarget;
    private final RenderTarget outTarget;

    public PostPass(ResourceManager resourceManager, String programName, RenderTarget inTarget, RenderTarget outTarget) throws IOException {
        this.effect = new EffectInstance(resourceManager, programName);
        this.inTarget = inTarget;
        this.outTarget = outTarget;
    }

    /** process(time): the program gets the chain's time (drawing inTarget into outTarget draws nothing here). */
    public void m_110065_(float time) {
        // Only Time is set; Minecraft also sets ProjMat, InSize and OutSize.
        this.effect.m_108960_("Time").m_5985_(time);
    }

    /** getEffect() */
    public EffectInstance m_110074_() {
        return effect;
    }
}
