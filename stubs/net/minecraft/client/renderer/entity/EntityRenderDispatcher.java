// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher: draws entities through their
// renderers (nothing is drawn here) and works out the light an entity is drawn with. The stand-in level has no light
// engine: everything is in full sky light, and block light comes only from an entity's own fire.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    public EntityRenderDispatcher() {
    }

    /** getPackedLightCoords(entity, partialTick): block light in bits 4-7, sky light in bits 20-23. */
    public int m_114394_(Entity entity, float partialTick) {
        int blockLight = entity.m_6060_() ? 15 : 0;
        int skyLight = 15;
        return blockLight << 4 | skyLight << 20;
    }
}
