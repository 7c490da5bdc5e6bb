/*
 * Exposes PostChain's list of PostPass entries through a generated getter, which callers reach by
 * casting a PostChain to this interface.
 */
package io.github.jalravan.timeclock.core.mixin.client.access;

import java.util.List;

import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(PostChain.class)
public interface PostChainAccessor {
    @org.spongepowered.asm.mixin.gen.Accessor
    List<PostPass> getPasses();
}
