/*
 * Groups client mixins that stop per-tick work while TimeFreezeHelper reports time as frozen for
 * the local player, the level, a position, an entity or a camera's entity. Most inject at HEAD and
 * cancel the vanilla tick through the helper. The sound manager instead rewrites an argument, so
 * the engine keeps ticking. The game renderer cancels its tick but still runs a reduced sequence
 * of calls. Client level entity ticks refresh each entity's virtual axis before checking, and can
 * still process passengers of a frozen vehicle.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import io.github.jalravan.timeclock.core.access.IEntityTimeData;
import io.github.jalravan.timeclock.core.access.Vec3Particle;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.tutorial.Tutorial;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Only a holder: each nested static class is a separate mixin applied to a different client class.
 */
public class ClientFreezeTickMixin {

    @Mixin(Tutorial.class)
    public static abstract class TutorialMixin {

        @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
        private void freezeTick(CallbackInfo ci) {
            // The freeze check here is tied to the local player, not the level.
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            TimeFreezeHelper.cancelIfFrozen(player, ci);
        }
    }

    @Mixin(Gui.class)
    public static abstract class GuiMixin {

        @Inject(method = "tick(Z)V", at = @At("HEAD"), cancellable = true)
        private void freezeTick(CallbackInfo ci) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            TimeFreezeHelper.cancelIfFrozen(player, ci);
        }
    }

    @Mixin(GameRenderer.class)
    public static abstract class GameRendererMixin {

        /**
         * These shadowed members give the injected code access to the renderer's client, camera,
         * hand renderer and one of its own methods, all used on the reduced tick path below.
         */
        @Shadow
        @Final
        Minecraft f_109059_;

        @Shadow
        @Final
        private Camera f_109054_;

        @Shadow
        @Final
        public ItemInHandRenderer f_109055_;

        @Shadow
        protected abstract void m_109156_();

        @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
        private void freezeTick(CallbackInfo ci) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;

            // When time is paused, the vanilla tick is cancelled and a reduced path runs instead.
            // If m_91288_ yields null, the local player is passed to m_91118_ first. Then come the
            // shadowed method, the camera call and the hand-renderer call.
            if (TimeFreezeHelper.isTimePaused(level)) {
                ci.cancel();

                if (this.f_109059_.m_91288_() == null) {
                    this.f_109059_.m_91118_(this.f_109059_.f_91074_);
                }

                this.m_109156_();
                this.f_109054_.m_90565_();
                this.f_109055_.m_109311_();
            }

            // Slowed time takes the same reduced path when the scale is below 1, no virtual tick
            // is due, and a local player exists that counts as pauseable. With a scale of 0.5, for
            // example, the vanilla tick runs only on ticks where shouldTriggerVirtualTick reports
            // true.
            TimeData.get(level).ifPresent(data -> {
                if (data.getTimeScale() < 1 && !data.shouldTriggerVirtualTick() && f_109059_.f_91074_ != null && data.isPauseableEntity(f_109059_.f_91074_)) {
                    ci.cancel();

                    if (this.f_109059_.m_91288_() == null) {
                        this.f_109059_.m_91118_(this.f_109059_.f_91074_);
                    }

                    this.m_109156_();
                    this.f_109054_.m_90565_();
                    this.f_109055_.m_109311_();
                }
            });
        }

        @Inject(method = "tickFov", at = @At("HEAD"), cancellable = true)
        private void freezeTickFov(CallbackInfo ci) {
            Entity entity = Minecraft.m_91087_().m_91288_();

            // FOV ticking is gated only for a player entity; any other entity, or none, keeps the
            // vanilla FOV tick.
            if (entity instanceof AbstractClientPlayer) {
                TimeFreezeHelper.cancelIfFrozen(entity, ci);
            }
        }
    }

    @Mixin(LevelRenderer.class)
    public static abstract class LevelRendererMixin {

        @Inject(method = {"tick", "tickRain"}, at = @At("HEAD"), cancellable = true)
        private void freezeTick(CallbackInfo ci) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            // Both the world tick and the rain tick use the level-wide form with no position.
            // Music, textures, the particle list, light and the level's own ticks reuse this same
            // call shape.
            TimeFreezeHelper.cancelIfFrozen(level, null, true, ci);
        }
    }

    @Mixin(ItemInHandRenderer.class)
    public static abstract class ItemInHandRendererMixin {

        @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
        private void freezeTick(CallbackInfo ci) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            TimeFreezeHelper.cancelIfFrozen(player, ci);
        }
    }

    @Mixin(Camera.class)
    public static abstract class CameraMixin {

        @Shadow
        private Entity f_90551_;

        @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
        private void freezeTick(CallbackInfo ci) {
            // The camera's tick is gated on its shadowed entity field rather than on the local
            // player.
            TimeFreezeHelper.cancelIfFrozen(f_90551_, ci);
        }
    }

    @Mixin(MusicManager.class)
    public static abstract class MusicManagerMixin {

        @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
        private void freezeTick(CallbackInfo ci) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            TimeFreezeHelper.cancelIfFrozen(level, null, true, ci);
        }
    }

    @Mixin(SoundManager.class)
    public static abstract class SoundManagerMixin {

        /**
         * This does not cancel the engine tick. It replaces the boolean passed to
         * SoundEngine.tick, which stays true while the game is paused and becomes true while time is
         * paused or the global tick is skipped. With no level, the original argument is kept.
         */
        @ModifyArg(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/sounds/SoundEngine;tick(Z)V"))
        private boolean freezeTick(boolean original) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            return level == null ? original : original || TimeFreezeHelper.isTimePaused(level) || TimeFreezeHelper.shouldSkipGlobalTick(level);
        }
    }

    @Mixin(TextureManager.class)
    public static abstract class TextureManagerMixin {

        @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
        private void freezeTick(CallbackInfo ci) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            TimeFreezeHelper.cancelIfFrozen(level, null, true, ci);
        }
    }

    @Mixin(ParticleEngine.class)
    public static abstract class ParticleEngineMixin {

        @Inject(method = "tickParticleList", at = @At("HEAD"), cancellable = true)
        private void freezeTickParticle(CallbackInfo ci) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            TimeFreezeHelper.cancelIfFrozen(level, null, true, ci);
        }

        @Inject(method = "tickParticle", at = @At("HEAD"), cancellable = true)
        private void freezeTickParticle(Particle particle, CallbackInfo ci) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            // Only particles implementing Vec3Particle get a position-based check here. Others are
            // never cancelled by this hook, though the whole list can still be stopped by
            // tickParticleList.
            if (particle instanceof Vec3Particle vec3Particle) {
                TimeFreezeHelper.cancelIfFrozen(level, vec3Particle.timeclock$getVec3(), true, ci);
            }
        }
    }

    @Mixin(LightTexture.class)
    public static abstract class LightTextureMixin {

        @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
        private void freezeTick(CallbackInfo ci) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            TimeFreezeHelper.cancelIfFrozen(level, null, true, ci);
        }
    }

    @Mixin(ClientLevel.class)
    public static abstract class ClientLevelMixin {

        /**
         * Shadowed with vehicle and passenger parameters; it is called below for each passenger of
         * a frozen vehicle.
         */
        @Shadow
        protected abstract void m_104641_(Entity pVehicle, Entity pPassenger);

        @Inject(method = {"animateTick", "tick", "tickTime"}, at = @At("HEAD"), cancellable = true)
        private void freezeClientTick(CallbackInfo ci) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            TimeFreezeHelper.cancelIfFrozen(level, null, true, ci);
        }

        /**
         * Injected right after the mutable position is set, so the check uses the value derived
         * from that position. Cancelling returns from the whole doAnimateTick call.
         */
        @Inject(method = "doAnimateTick", at = @At(value = "INVOKE", target = "Lnet/minecraft/core/BlockPos$MutableBlockPos;set(III)Lnet/minecraft/core/BlockPos$MutableBlockPos;", shift = At.Shift.AFTER), cancellable = true)
        private void freezeAnimateTick(int posX, int posY, int posZ, int range, RandomSource random, Block block, BlockPos.MutableBlockPos blockPos, CallbackInfo ci) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            TimeFreezeHelper.cancelIfFrozen(level, blockPos.m_252807_(), true, ci);
        }

        @Inject(method = "tickNonPassenger", at = @At("HEAD"), cancellable = true)
        private void freezeTickEntity(Entity entity, CallbackInfo ci) {
            // The virtual axis is refreshed before the freeze check, so it updates even for
            // entities that end up frozen.
            if (entity instanceof IEntityTimeData entityData) {
                entityData.timeclock$updateEntityVirtualAxis();
            }

            TimeFreezeHelper.cancelIfFrozen(entity, true, ci);

            // When a frozen entity is a time-manipulator chain and time is paused, each of its
            // passengers is still handed to m_104641_. Other frozen entities skip their passengers
            // entirely.
            if (ci.isCancelled()) {
                TimeData.get(entity.m_9236_()).ifPresent(data -> {
                    if (data.isTimeManipulatorChain(entity) && data.isTimePaused()) {
                        for(Entity passenger : entity.m_20197_()) {
                            this.m_104641_(entity, passenger);
                        }
                    }
                });
            }
        }

        @Inject(method = "tickPassenger", at = @At("HEAD"), cancellable = true)
        private void freezeTickPassenger(Entity vehicle, Entity passenger, CallbackInfo ci) {
            if (passenger instanceof IEntityTimeData entityData) {
                entityData.timeclock$updateEntityVirtualAxis();
            }
            // Passengers follow the same refresh-then-check order as non-passenger entities.
            TimeFreezeHelper.cancelIfFrozen(passenger, true, ci);
        }
    }
}
