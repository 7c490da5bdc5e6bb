/*
 * Mixin accessor that lets callers read ItemRenderer's BlockEntityWithoutLevelRenderer by casting
 * an ItemRenderer to this interface.
 */
package io.github.jalravan.timeclock.core.mixin.client.access;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemRenderer.class)
public interface ItemRendererAccessor {

    @org.spongepowered.asm.mixin.gen.Accessor
    BlockEntityWithoutLevelRenderer getBlockEntityRenderer();
}
