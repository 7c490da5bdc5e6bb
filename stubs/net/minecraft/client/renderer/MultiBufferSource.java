// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: hands out a vertex consumer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

@FunctionalInterface
public interface MultiBufferSource {
    /** getBuffer(renderType) */
    VertexConsumer m_6299_(RenderType renderType);

    /** One pending buffer per render type; ending a batch "draws" (discards) the buffered vertices. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> pending = new LinkedHashMap<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return pending.computeIfAbsent(renderType, t -> new BufferBuilder());
        }

        /** endBatch() */
        public void m_109911_() {
            pending.values().forEach(BufferBuilder::m_85729_);
        }

        /** endBatch(renderType) */
        public void m_109912_(RenderType renderType) {
            BufferBuilder builder = pending.get(renderType);
            if (builder != null) builder.m_85729_();
        }
    }
}
