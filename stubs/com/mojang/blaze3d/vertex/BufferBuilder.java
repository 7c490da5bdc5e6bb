// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferBuilder: a vertex sink that draws nothing; it keeps
// each finished vertex's position and colour (x, y, z, r, g, b, a) until it is cleared.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private final List<float[]> finished = new ArrayList<>();
    private float[] current = new float[7];

    @Override public VertexConsumer m_5483_(double x, double y, double z) {
        current[0] = (float) x;
        current[1] = (float) y;
        current[2] = (float) z;
        return this;
    }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) {
        current[3] = r;
        current[4] = g;
        current[5] = b;
        current[6] = a;
        return this;
    }
    /**
     * Texture, overlay, light, normal and default colour are ignored here; Minecraft writes or
     * applies them.
     */
    @Override public VertexConsumer m_7421_(float u, float v) { return this; }
    @Override public VertexConsumer m_7122_(int u, int v) { return this; }
    @Override public VertexConsumer m_7120_(int u, int v) { return this; }
    @Override public VertexConsumer m_5601_(float x, float y, float z) { return this; }
    @Override public void m_7404_(int r, int g, int b, int a) { }
    @Override public void m_141991_() { }

    @Override
    public void m_5752_() {
        finished.add(current);
        current = new float[7];
    }

    /** Stand-in only: finished vertices since the last clear. */
    public int vertexCount() {
        return finished.size();
    }

    /** Stand-in only: the finished vertices since the last clear, each as {x, y, z, r, g, b, a}. */
    public List<float[]> vertices() {
        return List.copyOf(finished);
    }

    /** clear() */
    public void m_85729_() {
        finished.clear();
    }
}
