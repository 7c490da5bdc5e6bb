// Stand-in for Minecraft's net.minecraft.client.renderer.RenderStateShard: one named piece of render state;
// nothing is drawn, so a shard carries its name, its settings and the work that sets up and clears its state
// (the glint texturing shards move the texture matrix with the clock, so the enchantment glint scrolls).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.Util;

import org.joml.Matrix4f;

public class RenderStateShard {
    /** POSITION_COLOR_SHADER */
    public static final ShaderStateShard f_173104_ = new ShaderStateShard("position_color");
    /** LEQUAL_DEPTH_TEST */
    public static final DepthTestStateShard f_110113_ = new DepthTestStateShard("<=", 515);
    /** TRANSLUCENT_TRANSPARENCY */
    public static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency");
    /** NO_CULL */
    public static final CullStateShard f_110110_ = new CullStateShard(false);
    /** NO_LIGHTMAP */
    public static final LightmapStateShard f_110153_ = new LightmapStateShard(false);
    /** NO_OVERLAY */
    public static final OverlayStateShard f_110155_ = new OverlayStateShard(false);
    /** COLOR_WRITE */
    public static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard(true, false);

    /** GLINT_TEXTURING: the glint on items, at scale 8. */
    public static final TexturingStateShard GLINT_TEXTURING = new TexturingStateShard("glint_texturing",
            () -> m_110186_(8.0F), RenderSystem::resetTextureMatrix);
    /** ENTITY_GLINT_TEXTURING: the glint on armour and other entity models, at scale 0.16. */
    public static final TexturingStateShard ENTITY_GLINT_TEXTURING = new TexturingStateShard("entity_glint_texturing",
            () -> m_110186_(0.16F), RenderSystem::resetTextureMatrix);

    protected final String name;
    private final Runnable setupState;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        // clearState is dropped; Minecraft keeps it and runs it when clearing the state.
        this.setupState = setupState;
    }

    /** A shard whose state needs no work to set up or clear. */
    public RenderStateShard(String name) {
        this(name, () -> {
        }, () -> {
        });
    }

    /** setupRenderState() */
    public void m_110185_() {
        this.setupState.run();
    }

    /**
     * setupGlintTexturing(scale): the glint texture slides with the clock, eight texture units per second of
     * milliseconds: across once every 110000 and down once every 30000, tilted by 10 degrees, at the scale.
     */
    private static void m_110186_(float scale) {
        // The glint speed option is left out, as if at 1; Minecraft scales the clock by it as
        // well.
        long time = Util.m_137550_() * 8L;
        float across = (float) (time % 110000L) / 110000.0F;
        float down = (float) (time % 30000L) / 30000.0F;
        Matrix4f matrix = new Matrix4f().translation(-across, down, 0.0F);
        matrix.rotateZ((float) Math.toRadians(10.0D)).scale(scale);
        RenderSystem.setTextureMatrix(matrix);
    }

    @Override
    public String toString() {
        return name;
    }

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(String shaderName) {
            super("shader[" + shaderName + "]");
        }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        private final int function;

        public DepthTestStateShard(String functionName, int function) {
            super("depth_test[" + functionName + "]");
            // Only kept here; Minecraft's shard sets it as the depth function on setup.
            this.function = function;
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) {
            super(name);
        }
    }

    public static class CullStateShard extends RenderStateShard {
        private final boolean cull;

        public CullStateShard(boolean cull) {
            super("cull[" + cull + "]");
            this.cull = cull;
        }
    }

    public static class LightmapStateShard extends RenderStateShard {
        private final boolean lightmap;

        public LightmapStateShard(boolean lightmap) {
            super("lightmap[" + lightmap + "]");
            this.lightmap = lightmap;
        }
    }

    public static class OverlayStateShard extends RenderStateShard {
        private final boolean overlay;

        public OverlayStateShard(boolean overlay) {
            super("overlay[" + overlay + "]");
            this.overlay = overlay;
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        private final boolean writeColor;
        private final boolean writeDepth;

        public WriteMaskStateShard(boolean writeColor, boolean writeDepth) {
            super("write_mask[color=" + writeColor + ", depth=" + writeDepth + "]");
            this.writeColor = writeColor;
            this.writeDepth = writeDepth;
        }
    }

    public static class TexturingStateShard extends RenderStateShard {
        public TexturingStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }
}
