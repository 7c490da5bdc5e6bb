// Stand-in for Minecraft's net.minecraft.client.resources.model.BakedModel: a baked item or block model; only passed along here.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
