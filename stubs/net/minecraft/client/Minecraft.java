// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client singleton holding the local
// player, client level, open screen, font, options, timer, sound manager and the renderers. The
// stand-in host builds it and fills the public fields (window, renderers, managers, server) itself.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static Minecraft instance;

    /** font */
    public final Font f_91062_ = new Font();
    /** gameRenderer */
    public GameRenderer f_91063_;
    /** options */
    public final Options f_91066_ = new Options();
    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** screen */
    public Screen f_91080_;
    /** timer: 20 ticks per second */
    private final Timer f_90991_ = new Timer(20.0F, 0L);
    private final SoundManager soundManager = new SoundManager();
    private Entity cameraEntity;

    // Set by the stand-in host.
    public Window window;
    public TextureManager textureManager;
    public ResourceManager resourceManager;
    public RenderTarget mainRenderTarget;
    public BlockRenderDispatcher blockRenderer;
    public ItemRenderer itemRenderer;
    public BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    public EntityModelSet entityModels;
    /** The integrated server, when one runs in this process. */
    public MinecraftServer singleplayerServer;
    /** Whether the game is paused, and the partial tick kept when it paused. */
    public boolean pause;
    public float pausePartialTick;

    public Minecraft() {
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** setScreen: the old screen is removed, the new one initialised at the window's GUI size. */
    public void m_91152_(Screen screen) {
        if (this.f_91080_ != null) {
            this.f_91080_.m_7861_();
        }
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    /** isPaused */
    public boolean m_91104_() {
        return pause;
    }

    /** isSingleplayer: an integrated server runs in this process. */
    public boolean m_257720_() {
        return singleplayerServer != null;
    }

    /** getFrameTime: the partial tick of this frame. */
    public float m_91296_() {
        return f_90991_.f_92518_;
    }

    /** getDeltaFrameTime: ticks elapsed since the last frame. */
    public float m_91297_() {
        return f_90991_.f_92519_;
    }

    /** Forge's getPartialTick: the frozen value while paused. */
    public float getPartialTick() {
        return pause ? pausePartialTick : f_90991_.f_92518_;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** getCameraEntity */
    public Entity m_91288_() {
        return cameraEntity;
    }

    /** setCameraEntity */
    public void m_91118_(Entity entity) {
        this.cameraEntity = entity;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** getTextureManager */
    public TextureManager m_91097_() {
        return textureManager;
    }

    /** getResourceManager */
    public ResourceManager m_91098_() {
        return resourceManager;
    }

    /** getMainRenderTarget */
    public RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** getBlockEntityRenderDispatcher */
    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    /** getEntityModels */
    public EntityModelSet m_167973_() {
        return entityModels;
    }
}
