// Stand-in for Minecraft's net.minecraft.client.renderer.FogRenderer: sets up the shader fog. No GPU; the
// fog start distance is kept in RenderSystem's state, where "no fog" means a start beyond any distance.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

public class FogRenderer {
    /** setupNoFog(): fog starts at the largest distance, so nothing is fogged. */
    public static void m_109017_() {
        RenderSystem.setShaderFogStart(Float.MAX_VALUE);
    }
}
