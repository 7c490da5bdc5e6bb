/*
 * Exposes Minecraft's Timer through a generated getter, reached by casting Minecraft to this
 * interface.
 */
package io.github.jalravan.timeclock.core.mixin.client.access;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Timer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Minecraft.class)
public interface MinecraftAccessor {

    @org.spongepowered.asm.mixin.gen.Accessor
    Timer getTimer();
}
