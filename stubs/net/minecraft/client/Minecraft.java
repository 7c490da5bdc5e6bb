// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client singleton holding the local
// player, client level, open screen, font, options, timer, sound manager and the renderers. It builds its
// parts as the game does; the stand-in host sets the level, player and server, and may replace the public
// parts. runTick(renderLevel) is one frame: it advances the timer, runs the client ticks that are due
// (tick: GUI, textures, renderers, level entities, music, sound, tutorial, level (between Forge's level tick
// hooks), particles, between Forge's pre and post client tick hooks), turns the player by the mouse and
// renders (GameRenderer.render).
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.tutorial.Tutorial;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.ForgeEventFactory;

public class Minecraft {
    private static Minecraft instance;

    /** font */
    public final Font f_91062_ = new Font();
    /** gameRenderer */
    public GameRenderer f_91063_;
    /** levelRenderer */
    public final LevelRenderer f_91060_;
    /** particleEngine */
    public final ParticleEngine f_91061_;
    /** gui */
    public final Gui f_91065_;
    /** options */
    public final Options f_91066_ = new Options();
    /** mouseHandler */
    public final MouseHandler f_91067_;
    /** keyboardHandler */
    public final KeyboardHandler f_91068_ = new KeyboardHandler(this);
    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** screen */
    public Screen f_91080_;
    /** timer: 20 ticks per second */
    private final Timer f_90991_ = new Timer(20.0F, Util.m_137550_());
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager(this);
    private final Tutorial tutorial = new Tutorial(this);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private Entity cameraEntity;

    // Built here as the game builds them; the stand-in host may replace them.
    public Window window = new Window(854, 480);
    public TextureManager textureManager = new TextureManager();
    /** The loaded resource packs: the stand-in's one pack is the class path. */
    public ResourceManager resourceManager = ResourceManager.CLASSPATH;
    public RenderTarget mainRenderTarget = new RenderTarget();
    public BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    public BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    public net.minecraft.client.renderer.entity.EntityRenderDispatcher entityRenderDispatcher;
    public EntityModelSet entityModels = new EntityModelSet();
    public ItemRenderer itemRenderer;
    /** The integrated server, when one runs in this process. */
    public MinecraftServer singleplayerServer;
    /** Whether the game is paused, and the partial tick kept when it paused. */
    public boolean pause;
    public float pausePartialTick;

    public Minecraft() {
        instance = this;
        this.itemRenderer = new ItemRenderer(new BlockEntityWithoutLevelRenderer(blockEntityRenderDispatcher, entityModels));
        this.entityRenderDispatcher = new net.minecraft.client.renderer.entity.EntityRenderDispatcher(itemRenderer, blockRenderer, entityModels);
        this.f_91063_ = new GameRenderer(this, new ItemInHandRenderer(this, itemRenderer), renderBuffers);
        this.f_91060_ = new LevelRenderer(this, renderBuffers);
        this.f_91061_ = new ParticleEngine();
        this.f_91065_ = new Gui(this);
        this.f_91067_ = new MouseHandler(this);
        // The game's first resource reload starts the sound engine.
        this.soundManager.getSoundEngine().load();
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * runTick(renderLevel): one frame (the game's main loop calls it; public here for the stand-in host).
     * With renderLevel the timer is advanced and the due client ticks run (at most 10); then the mouse turns
     * the player and the frame is rendered. Pausing keeps the partial tick.
     */
    public void m_91383_(boolean renderLevel) {
        long frameStartNanos = System.nanoTime();
        if (renderLevel) {
            int ticks = this.f_90991_.m_92525_(Util.m_137550_());
            for (int i = 0; i < Math.min(10, ticks); ++i) {
                this.m_91398_();
            }
        }
        // Unlike Minecraft, the frame polls no window events and swaps no buffers.
        this.f_91067_.m_91523_();
        this.mainRenderTarget.m_83947_(true);
        FogRenderer.m_109017_();
        this.f_91063_.m_109093_(this.pause ? this.pausePartialTick : this.f_90991_.f_92518_, frameStartNanos, renderLevel);
        // Unlike Minecraft, an integrated server opened to LAN still pauses here.
        boolean shouldPause = this.m_257720_() && this.f_91080_ != null && this.f_91080_.m_7043_();
        if (this.pause != shouldPause) {
            if (this.pause) {
                this.pausePartialTick = this.f_90991_.f_92518_;
            } else {
                this.f_90991_.f_92518_ = this.pausePartialTick;
            }
            this.pause = shouldPause;
        }
    }

    /** tick: one client tick, between Forge's pre and post client tick hooks. */
    public void m_91398_() {
        // Unlike Minecraft, no key binds, game mode, connection or player input are handled in
        // this tick.
        ForgeEventFactory.onPreClientTick();
        this.f_91065_.m_193832_(this.pause);
        if (this.f_91073_ != null) {
            this.textureManager.m_7673_();
        }
        if (this.f_91080_ != null) {
            this.f_91080_.m_86600_();
        }
        if (this.f_91073_ != null) {
            if (!this.pause) {
                this.f_91063_.m_109148_();
                this.f_91060_.m_109823_();
                this.f_91073_.m_104804_();
            }
        }
        if (!this.pause) {
            this.musicManager.m_120183_();
        }
        this.soundManager.m_120389_(this.pause);
        if (this.f_91073_ != null) {
            if (!this.pause) {
                this.tutorial.m_120596_();
                // Forge's level tick hooks wrap the client level's tick
                ForgeEventFactory.onPreLevelTick(this.f_91073_, () -> true);
                this.f_91073_.m_104726_(() -> true);
                ForgeEventFactory.onPostLevelTick(this.f_91073_, () -> true);
            }
            if (!this.pause && this.f_91074_ != null) {
                this.f_91073_.m_104784_((int) Math.floor(this.f_91074_.m_20185_()),
                        (int) Math.floor(this.f_91074_.m_20186_()), (int) Math.floor(this.f_91074_.m_20189_()));
            }
            if (!this.pause) {
                this.f_91061_.m_107388_();
            }
        }
        ForgeEventFactory.onPostClientTick();
    }

    /**
     * setScreen: the old screen is removed; a new one is initialised at the window's GUI size, and closing
     * every screen (null) resumes the sounds.
     */
    public void m_91152_(Screen screen) {
        Screen old = this.f_91080_;
        if (old != null && screen != old) {
            old.m_7861_();
        }
        // Unlike Minecraft, there is no Forge opening event, no title or death screen in place of
        // null, and no mouse grab or release.
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        } else {
            this.soundManager.m_120407_();
        }
    }

    /** setLevel: the client joins a level; the level renderer and the particles follow it. */
    public void m_91156_(ClientLevel level) {
        this.f_91073_ = level;
        this.f_91060_.m_109701_(level);
        this.f_91061_.m_107342_(level);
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

    /** getMusicManager */
    public MusicManager m_91397_() {
        return musicManager;
    }

    /** getTutorial */
    public Tutorial m_91301_() {
        return tutorial;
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

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** getEntityRenderDispatcher */
    public net.minecraft.client.renderer.entity.EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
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
