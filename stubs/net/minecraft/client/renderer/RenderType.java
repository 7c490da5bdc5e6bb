// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType: a named vertex format, primitive mode and set of render-state shards; buffers are keyed by it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Describes a render type by its vertex format, primitive mode, buffer size and ordered list of
 * shards. The translucent and lines types are made once, and one entity-translucent type is cached
 * per texture. Unlike Minecraft, where setting up a render type sets up each of its shards, this
 * stub's types set up nothing: the name-only superclass constructor gives them empty setup work.
 */
public class RenderType extends RenderStateShard {
    private static final RenderType TRANSLUCENT = m_173209_("translucent", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 2097152,
            CompositeState.m_110628_().m_173292_(new ShaderStateShard("rendertype_translucent")).m_110685_(f_110139_).m_110691_(true));
    private static final RenderType LINES = m_173209_("lines", DefaultVertexFormat.f_166851_, VertexFormat.Mode.LINES, 256,
            CompositeState.m_110628_().m_173292_(new ShaderStateShard("rendertype_lines")).m_110685_(f_110139_).m_110661_(f_110110_).m_110691_(false));
    private static final Map<ResourceLocation, RenderType> ENTITY_TRANSLUCENT = new ConcurrentHashMap<>();

    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final CompositeState state;

    protected RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, CompositeState state) {
        super(name);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.state = state;
    }

    /** create(name, format, mode, bufferSize, state) */
    public static RenderType m_173209_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, state);
    }

    /** translucent() */
    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    /** lines() */
    public static RenderType m_110504_() {
        return LINES;
    }

    /** entityTranslucent(texture): one render type per texture. */
    public static RenderType m_110473_(ResourceLocation texture) {
        // Unlike Minecraft's entityTranslucent, this stub sets no texture, lightmap or overlay
        // shard, so the texture shows only in the type's name.
        return ENTITY_TRANSLUCENT.computeIfAbsent(texture, t -> m_173209_("entity_translucent[" + t + "]", DefaultVertexFormat.f_85812_,
                VertexFormat.Mode.QUADS, 256, CompositeState.m_110628_().m_173292_(new ShaderStateShard("rendertype_entity_translucent"))
                        .m_110685_(f_110139_).m_110661_(f_110110_).m_110691_(true)));
    }

    /** The shards this type was built from, in the order they were set. */
    public static final class CompositeState {
        private final List<RenderStateShard> states;
        private final boolean outline;

        private CompositeState(List<RenderStateShard> states, boolean outline) {
            this.states = Collections.unmodifiableList(states);
            this.outline = outline;
        }

        /** builder() */
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static final class CompositeStateBuilder {
            private final List<RenderStateShard> states = new ArrayList<>();

            private CompositeStateBuilder set(RenderStateShard shard) {
                states.removeIf(s -> s.getClass() == shard.getClass());
                states.add(shard);
                return this;
            }

            /** setShaderState */
            public CompositeStateBuilder m_173292_(ShaderStateShard shard) {
                return set(shard);
            }

            /** setDepthTestState */
            public CompositeStateBuilder m_110663_(DepthTestStateShard shard) {
                return set(shard);
            }

            /** setTransparencyState */
            public CompositeStateBuilder m_110685_(TransparencyStateShard shard) {
                return set(shard);
            }

            /** setCullState */
            public CompositeStateBuilder m_110661_(CullStateShard shard) {
                return set(shard);
            }

            /** setLightmapState */
            public CompositeStateBuilder m_110671_(LightmapStateShard shard) {
                return set(shard);
            }

            /** setOverlayState */
            public CompositeStateBuilder m_110677_(OverlayStateShard shard) {
                return set(shard);
            }

            /** setWriteMaskState */
            public CompositeStateBuilder m_110687_(WriteMaskStateShard shard) {
                return set(shard);
            }

            /** createCompositeState(outline) */
            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(new ArrayList<>(states), outline);
            }
        }
    }
}
