// Stand-in for Minecraft's net.minecraft.client.renderer.culling.Frustum: the view volume; only used as a parameter type here.
package net.minecraft.client.renderer.culling;

public class Frustum {
    public Frustum() {
    }
}
