// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer: holds the main camera, the hand
// renderer and the light texture. Its tick eases the field of view and ticks the light texture, the camera
// and the hand; render sets up the camera, renders the level (LevelRenderer.renderLevel) and the held item in
// first person, binds the main render target for the GUI pass (post effects are processed just before that) and
// renders the HUD and the open screen with the cursor's place in GUI pixels.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;

import org.joml.Matrix4f;

public class GameRenderer {
    /** minecraft */
    private final Minecraft f_109059_;
    /** mainCamera */
    private final Camera f_109054_ = new Camera();
    /** itemInHandRenderer */
    public final ItemInHandRenderer f_109055_;
    /** lightTexture */
    private final LightTexture f_109074_ = new LightTexture();
    private final RenderBuffers renderBuffers;
    private float fov = 1.0F;
    private float oldFov = 1.0F;
    private int tick;
    private int width;
    private int height;

    public GameRenderer(Minecraft minecraft, ItemInHandRenderer itemInHandRenderer, RenderBuffers renderBuffers) {
        this.f_109059_ = minecraft;
        this.f_109055_ = itemInHandRenderer;
        this.renderBuffers = renderBuffers;
    }

    /** getMainCamera() */
    public Camera m_109153_() {
        return f_109054_;
    }

    /** tickFov(): eases the field-of-view modifier toward its resting value 1. */
    private void m_109156_() {
        oldFov = fov;
        // The game eases toward the player's field-of-view modifier, clamped to 0.1 to 1.5.
        fov += (1.0F - fov) * 0.5F;
    }

    /**
     * tick(): the field of view, the light texture, the camera (following the camera entity), the hand, and
     * the rain around the camera.
     */
    public void m_109148_() {
        this.m_109156_();
        this.f_109074_.m_109880_();
        if (this.f_109059_.m_91288_() == null) {
            this.f_109059_.m_91118_(this.f_109059_.f_91074_);
        }
        this.f_109054_.m_90565_();
        this.f_109055_.m_109311_();
        ++this.tick;
        this.f_109059_.f_91060_.m_109693_(this.f_109054_);
    }

    /** resize(width, height): the window's framebuffer changed size. */
    public void m_109097_(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * render(partialTick, nanoTime, renderLevel): the level first (with renderLevel and a level), then the main
     * render target is bound for the GUI, whose HUD and open screen draw through one GuiGraphics.
     */
    public void m_109093_(float partialTick, long nanoTime, boolean renderLevel) {
        if (renderLevel && this.f_109059_.f_91073_ != null) {
            this.m_109089_(partialTick, nanoTime, new PoseStack());
            this.f_109059_.m_91385_().m_83947_(true);
        }
        Window window = this.f_109059_.m_91268_();
        int mouseX = (int) (this.f_109059_.f_91067_.m_91589_() * window.m_85445_() / window.m_85441_());
        int mouseY = (int) (this.f_109059_.f_91067_.m_91594_() * window.m_85446_() / window.m_85442_());
        GuiGraphics graphics = new GuiGraphics(this.f_109059_, this.renderBuffers.m_110104_());
        if (renderLevel && this.f_109059_.f_91073_ != null) {
            // The game skips the HUD when the GUI is hidden without a screen.
            this.f_109059_.f_91065_.m_280421_(graphics, partialTick);
        }
        if (this.f_109059_.f_91080_ != null) {
            this.f_109059_.f_91080_.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
        this.renderBuffers.m_110104_().m_109911_();
    }

    /** renderLevel(partialTick, nanoTime, poseStack): the camera follows the camera entity, then the level and the hand. */
    public void m_109089_(float partialTick, long nanoTime, PoseStack poseStack) {
        if (this.f_109059_.m_91288_() == null) {
            this.f_109059_.m_91118_(this.f_109059_.f_91074_);
        }
        if (this.f_109059_.m_91288_() != null) {
            this.f_109054_.setup(this.f_109059_.m_91288_(), partialTick);
        }
        Matrix4f projection = new Matrix4f();
        this.f_109059_.f_91060_.m_109599_(poseStack, partialTick, nanoTime, true, this.f_109054_, this, this.f_109074_, projection);
        this.m_109120_(poseStack, partialTick);
    }

    /** renderItemInHand(poseStack, partialTick): in first person, the player's held item in the light at the player. */
    private void m_109120_(PoseStack poseStack, float partialTick) {
        LocalPlayer player = this.f_109059_.f_91074_;
        // The game also needs a shown GUI, no spectator mode and the camera entity awake.
        if (this.f_109059_.f_91066_.m_92176_().m_90612_() && player != null) {
            this.f_109055_.m_109314_(partialTick, poseStack, this.renderBuffers.m_110104_(), player,
                    this.f_109059_.m_91290_().m_114394_(player, partialTick));
        }
    }
}
