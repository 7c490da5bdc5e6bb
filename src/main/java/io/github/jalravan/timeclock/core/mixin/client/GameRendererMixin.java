/*
 * Drives the ShaderHandler stored in the client level's TimeData from inside GameRenderer. During
 * render, at each RenderTarget.bindWrite call, an active shader is drawn after blend and depth
 * test are disabled. An inactive one is cleared from the data so later frames skip it. On resize,
 * the new dimensions are forwarded to the shader. Both paths run only with a loaded level and go
 * through one guard that skips a missing handler or shader.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import io.github.jalravan.timeclock.client.shader.ShaderHandler;
import io.github.jalravan.timeclock.core.data.TimeData;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {

    @Unique
    private void timeclock$handleShaderOperations(TimeData data, Consumer<ShaderHandler> operation) {
        // Either a null handler or a handler whose shader is null makes both injections do
        // nothing.
        ShaderHandler shaderHandler = data.getShaderHandler();
        if (shaderHandler != null && shaderHandler.shader() != null) {
            operation.accept(shaderHandler);
        }
    }

    /**
     * An INVOKE target with no ordinal matches every bindWrite call in render, so this can run
     * more than once per frame.
     */
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/pipeline/RenderTarget;bindWrite(Z)V"))
    private void renderShader(float tickDelta, long startTime, boolean tick, CallbackInfo ci) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            TimeData.get(level).ifPresent(
                    data -> timeclock$handleShaderOperations(data, shaderHandler -> {
                        // The current paused flag is passed along with tickDelta. Once the shader
                        // reports inactive, the handler is dropped rather than rendered.
                        if (shaderHandler.shader().active) {
                            RenderSystem.disableBlend();
                            RenderSystem.disableDepthTest();
                            RenderSystem.resetTextureMatrix();
                            shaderHandler.render(tickDelta, data.isTimePaused());
                        } else {
                            data.setShaderHandler(null);
                        }
                    })
            );
        }
    }

    @Inject(method = "resize", at = @At("HEAD"))
    private void resizeShader(int width, int height, CallbackInfo ci) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            // Width and height are passed to m_110025_ on the inner shader before vanilla handles
            // the resize.
            TimeData.get(level).ifPresent(data ->
                    timeclock$handleShaderOperations(data, shaderHandler ->
                            shaderHandler.shader().getShader().m_110025_(width, height)));
        }
    }

}
