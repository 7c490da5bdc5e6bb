// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem: no GPU; the calls only keep the render state.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

public class RenderSystem {
    private static boolean depthMask = true;
    private static boolean blend = false;
    private static boolean depthTest = true;
    private static final Matrix4f textureMatrix = new Matrix4f();

    public static void depthMask(boolean flag) {
        depthMask = flag;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void setTextureMatrix(Matrix4f matrix) {
        textureMatrix.set(matrix);
    }

    public static void resetTextureMatrix() {
        textureMatrix.identity();
    }

    /**
     * This stub ignores the value; Minecraft's RenderSystem stores it as the fog start passed to
     * shaders.
     */
    public static void setShaderFogStart(float start) {
    }

    public static Matrix4f getTextureMatrix() {
        return textureMatrix;
    }
}
