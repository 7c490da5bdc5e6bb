/*
 * Wraps a ShaderBase and forwards each render call's tickDelta and flag to it unchanged.
 */
package io.github.jalravan.timeclock.client.shader;

public record ShaderHandler(ShaderBase shader) {
    public void render(float tickDelta, boolean render) {
        shader.render(tickDelta, render);
    }
}
