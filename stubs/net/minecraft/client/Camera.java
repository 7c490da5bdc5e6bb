// Stand-in for Minecraft's net.minecraft.client.Camera: the view point (position, pitch, yaw) that
// follows an entity.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    /** The entity the camera follows (entity). */
    private Entity f_90551_;
    private Vec3 position = Vec3.f_82478_;
    private float xRot;
    private float yRot;
    private float eyeHeight;
    private float eyeHeightOld;

    /** setup, in simple form (GameRenderer.renderLevel calls it each frame): the camera sits at the entity's eyes, looking where it looks. */
    public void setup(Entity entity, float partialTick) {
        this.f_90551_ = entity;
        this.xRot = entity.m_146909_();
        this.yRot = entity.m_146908_();
        // Unlike Minecraft, the position is not eased by partialTick and there is no third-person
        // offset.
        float eye = eyeHeightOld + (eyeHeight - eyeHeightOld) * partialTick;
        this.position = new Vec3(entity.m_20185_(), entity.m_20186_() + eye, entity.m_20189_());
    }

    /** tick: eases the eye height toward the followed entity's. */
    public void m_90565_() {
        if (f_90551_ != null) {
            eyeHeightOld = eyeHeight;
            eyeHeight += ((float) (f_90551_.m_20188_() - f_90551_.m_20186_()) - eyeHeight) * 0.5F;
        }
    }

    /** getPosition */
    public Vec3 m_90583_() {
        return position;
    }

    /** getXRot */
    public float m_90589_() {
        return xRot;
    }

    /** getYRot */
    public float m_90590_() {
        return yRot;
    }
}
