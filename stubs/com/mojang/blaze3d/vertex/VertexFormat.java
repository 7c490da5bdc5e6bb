// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexFormat: a named vertex layout and its primitive modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "VertexFormat[" + name + "]";
    }

    public enum Mode {
        LINES,
        TRIANGLES,
        QUADS
    }
}
