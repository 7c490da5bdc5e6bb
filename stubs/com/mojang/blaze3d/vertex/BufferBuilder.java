// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferBuilder: a vertex sink that draws nothing and only counts finished vertices until it is cleared.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    private int vertices;

    @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { return this; }
    @Override public VertexConsumer m_7122_(int u, int v) { return this; }
    @Override public VertexConsumer m_7120_(int u, int v) { return this; }
    @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
    @Override public void m_7404_(int r, int g, int b, int a) { }
    @Override public void m_141991_() { }

    @Override
    public void m_5752_() {
        vertices++;
    }

    /** Stand-in only: finished vertices since the last clear. */
    public int vertexCount() {
        return vertices;
    }

    /** clear() */
    public void m_85729_() {
        vertices = 0;
    }
}
