// Stand-in for Minecraft's net.minecraft.client.renderer.LevelRenderer: the world renderer; it keeps the
// client, its level, the buffers and its tick count. Its tick counts ticks; tickRain finds where the rain
// falls around the camera; renderLevel draws the level's entities through the entity render dispatcher, posts
// Forge's AFTER_ENTITIES stage event, works out the world border's scrolling texture offset from the clock, ends
// the buffered vertices and finishes with no fog.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class LevelRenderer {
    /** minecraft */
    private final Minecraft f_109461_;
    /** renderBuffers */
    private final RenderBuffers f_109464_;
    /** level */
    private ClientLevel f_109465_;
    /** ticks */
    private int f_109477_;
    /** rainSoundTime: ticks of rain since the last rain sound. */
    private int rainSoundTime;
    /** Where the rain reached the ground around the camera in the last tickRain (the game adds a splash at each). */
    private int rainSplashes;
    /** The world border texture's scroll, 0 to 1 over three seconds of the clock. */
    private float worldBorderScroll;

    public LevelRenderer(Minecraft minecraft, RenderBuffers renderBuffers) {
        this.f_109461_ = minecraft;
        this.f_109464_ = renderBuffers;
    }

    /** setLevel(level) */
    public void m_109701_(ClientLevel level) {
        this.f_109465_ = level;
    }

    /** tick() */
    public void m_109823_() {
        ++this.f_109477_;
    }

    /**
     * tickRain(camera): while it rains, 100 random spots within 10 blocks of the camera are tried and the
     * ones the rain reaches splash; with splashes, a rain sound is due every few ticks.
     */
    public void m_109693_(Camera camera) {
        this.rainSplashes = 0;
        if (this.f_109465_ == null || !this.f_109465_.m_46471_()) {
            return;
        }
        RandomSource random = this.f_109465_.f_46441_;
        Vec3 eye = camera.m_90583_();
        int cx = (int) Math.floor(eye.x);
        int cy = (int) Math.floor(eye.y);
        int cz = (int) Math.floor(eye.z);
        // The game scales the 100 tries by the square of the rain level.
        for (int i = 0; i < 100; ++i) {
            // The game tests the top of each column (motion-blocking heightmap) within 10 blocks
            // of the camera's height, not the camera's height itself.
            BlockPos spot = new BlockPos(cx + random.m_188503_(21) - 10, cy, cz + random.m_188503_(21) - 10);
            if (this.f_109465_.m_46758_(spot)) {
                ++this.rainSplashes;
            }
        }
        if (this.rainSplashes > 0 && random.m_188503_(3) < this.rainSoundTime++) {
            this.rainSoundTime = 0;
        }
    }

    /**
     * renderLevel(poseStack, partialTick, finishNanoTime, renderBlockOutline, camera, gameRenderer, lightTexture,
     * projectionMatrix): the level, then the world border; the buffers are ended and fog is turned off.
     */
    public void m_109599_(PoseStack poseStack, float partialTick, long finishNanoTime, boolean renderBlockOutline,
                          Camera camera, GameRenderer gameRenderer, LightTexture lightTexture, Matrix4f projectionMatrix) {
        // each entity of the level through its renderer, then Forge's AFTER_ENTITIES stage is posted
        Vec3 cameraPos = camera.m_90583_();
        // The game skips entities out of view and the camera entity in first person.
        for (Entity entity : this.f_109465_.entities) {
            this.m_109517_(entity, cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_, partialTick, poseStack, this.f_109464_.m_110104_());
        }
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderLevelStageEvent(
                net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack, partialTick));
        this.m_173012_(camera);
        this.f_109464_.m_110104_().m_109911_();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        FogRenderer.m_109017_();
    }

    /** renderEntity(entity, camX, camY, camZ, partialTick, poseStack, buffer): at its place between the last tick and this one. */
    private void m_109517_(Entity entity, double camX, double camY, double camZ, float partialTick, PoseStack poseStack, MultiBufferSource buffer) {
        double x = entity.f_19854_ + (entity.m_20185_() - entity.f_19854_) * partialTick;
        double y = entity.f_19855_ + (entity.m_20186_() - entity.f_19855_) * partialTick;
        double z = entity.f_19856_ + (entity.m_20189_() - entity.f_19856_) * partialTick;
        EntityRenderDispatcher dispatcher = this.f_109461_.m_91290_();
        dispatcher.m_114384_(entity, x - camX, y - camY, z - camZ, Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()),
                partialTick, poseStack, buffer, dispatcher.m_114394_(entity, partialTick));
    }

    /** renderWorldBorder(camera): the border's texture scrolls with the clock, once every three seconds. */
    private void m_173012_(Camera camera) {
        this.worldBorderScroll = (float) (Util.m_137550_() % 3000L) / 3000.0F;
    }
}
