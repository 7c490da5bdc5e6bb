// Stand-in for Minecraft's net.minecraft.client.renderer.PostPass: one pass of a post chain, holding its effect program.
package net.minecraft.client.renderer;

public class PostPass {
    private final EffectInstance effect;

    public PostPass(String programName) {
        this.effect = new EffectInstance(programName);
    }

    /** getEffect() */
    public EffectInstance m_110074_() {
        return effect;
    }
}
