// Stand-in for Minecraft's com.mojang.blaze3d.shaders.AbstractUniform: a shader uniform; it keeps the last value set.
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
    private float value;

    /** set(float) */
    public void m_5985_(float value) {
        // Minecraft's AbstractUniform ignores this value; only its Uniform subclass keeps it.
        this.value = value;
    }

    /** Stand-in only: the last value set, for the host and tests. */
    public float getValue() {
        return value;
    }
}
