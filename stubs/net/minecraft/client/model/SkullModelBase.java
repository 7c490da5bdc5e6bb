// Stand-in for Minecraft's net.minecraft.client.model.SkullModelBase: a head model drawn translucent, posed by its head rotation.
package net.minecraft.client.model;

import net.minecraft.client.renderer.RenderType;

public abstract class SkullModelBase extends Model {
    public SkullModelBase() {
        super(RenderType::m_110473_);
    }

    /** setupAnim(animationPos, yRot, xRot) with the rotations in degrees */
    public abstract void m_6251_(float animationPos, float yRot, float xRot);
}
