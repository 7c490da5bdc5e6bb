// Stand-in for Minecraft's net.minecraft.client.renderer.RenderStateShard: one named piece of render state; nothing is drawn, so a shard only carries its name and settings.
package net.minecraft.client.renderer;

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

    protected final String name;

    public RenderStateShard(String name) {
        this.name = name;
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
}
