// Stand-in for Minecraft's net.minecraft.client.renderer.EffectInstance: a post-processing shader program; no GPU, it keeps its uniforms by name.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.AbstractUniform;

import java.util.LinkedHashMap;
import java.util.Map;

public class EffectInstance {
    private final String name;
    private final Map<String, AbstractUniform> uniforms = new LinkedHashMap<>();

    public EffectInstance(String name) {
        this.name = name;
    }

    /** safeGetUniform(name): the uniform with that name; the program's uniforms are made as they are first asked for. */
    public AbstractUniform m_108960_(String uniformName) {
        return uniforms.computeIfAbsent(uniformName, n -> new AbstractUniform());
    }
}
