// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: hands out a vertex consumer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@FunctionalInterface
public interface MultiBufferSource {
    /** getBuffer(renderType) */
    VertexConsumer m_6299_(RenderType renderType);

    /**
     * One pending buffer per render type; ending a batch "draws" the buffered vertices: they become the last batch
     * drawn for that render type, and the buffer is cleared.
     */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> pending = new LinkedHashMap<>();
        private final Map<RenderType, List<float[]>> lastDrawn = new LinkedHashMap<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            // The game shares one builder among non-fixed render types, ending the last batch on a
            // type change.
            return pending.computeIfAbsent(renderType, t -> new BufferBuilder());
        }

        /** endBatch() */
        public void m_109911_() {
            pending.keySet().forEach(this::m_109912_);
        }

        /** endBatch(renderType) */
        public void m_109912_(RenderType renderType) {
            BufferBuilder builder = pending.get(renderType);
            if (builder != null && builder.vertexCount() > 0) {
                lastDrawn.put(renderType, builder.vertices());
                builder.m_85729_();
            }
        }

        /** Stand-in only: the vertices of the last batch drawn for the render type ({x, y, z, r, g, b, a} each). */
        public List<float[]> lastDrawn(RenderType renderType) {
            return lastDrawn.getOrDefault(renderType, List.of());
        }

        /** Stand-in only: the last batch drawn for each render type. */
        public Map<RenderType, List<float[]>> lastDrawn() {
            return java.util.Collections.unmodifiableMap(new LinkedHashMap<>(lastDrawn));
        }
    }
}
