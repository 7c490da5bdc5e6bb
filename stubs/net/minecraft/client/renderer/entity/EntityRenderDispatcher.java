// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher: only handed around as a type here.
package net.minecraft.client.renderer.entity;

public class EntityRenderDispatcher {
    public EntityRenderDispatcher() {
    }
}
