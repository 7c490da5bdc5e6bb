// Stand-in for Minecraft's com.mojang.blaze3d.vertex.DefaultVertexFormat: the built-in vertex layouts.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** POSITION_COLOR_NORMAL */
    public static final VertexFormat f_166851_ = new VertexFormat("position_color_normal");
    /** NEW_ENTITY: position, color, uv, overlay, light, normal */
    public static final VertexFormat f_85812_ = new VertexFormat("new_entity");
}
