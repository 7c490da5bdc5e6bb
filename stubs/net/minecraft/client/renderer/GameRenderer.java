// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer: holds the main camera and the hand renderer; nothing is drawn.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    /** minecraft */
    private final Minecraft f_109059_;
    /** mainCamera */
    private final Camera f_109054_ = new Camera();
    /** itemInHandRenderer */
    public final ItemInHandRenderer f_109055_;
    private float fov = 1.0F;
    private float oldFov = 1.0F;

    public GameRenderer(Minecraft minecraft, ItemInHandRenderer itemInHandRenderer) {
        this.f_109059_ = minecraft;
        this.f_109055_ = itemInHandRenderer;
    }

    /** getMainCamera() */
    public Camera m_109153_() {
        return f_109054_;
    }

    /** tickFov(): eases the field-of-view modifier toward its resting value 1. */
    private void m_109156_() {
        oldFov = fov;
        fov += (1.0F - fov) * 0.5F;
    }
}
