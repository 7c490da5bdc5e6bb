/*
 * Takes over ticking and adjusts rendering for the projectiles in ClientDanmakuCache while time is
 * stopped. If the level's TimeData shows a global pause or an active time box, tick cancels the
 * original and steps each projectile itself, skipping frozen pauseable ones. Two wrappers around
 * renderAll's projectile and player-hitbox draw calls swap the partial tick for frozen targets,
 * using the same freeze test.
 */
package io.github.jalravan.timeclock.core.mixin.client.forge.compat.youkaishomecoming;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.xkmc.fastprojectileapi.entity.SimplifiedProjectile;
import dev.xkmc.fastprojectileapi.render.virtual.ClientDanmakuCache;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.LinkedList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(value = ClientDanmakuCache.class, remap = false)
public class ClientDanmakuCacheMixin {

    /**
     * Holds every cached projectile. The manual tick walks it with an iterator and drops invalid
     * ones.
     */
    @Shadow @Final private LinkedList<SimplifiedProjectile> all;

    /**
     * The level this cache belongs to. It may be null, which tick and renderEntity check before
     * reading TimeData.
     */
    @Shadow @Final private Level level;

    /**
     * Projectiles keyed by the int from m_19879_. The manual tick removes entries from this map
     * together with the matching entries in all.
     */
    @Shadow @Final private Int2ObjectOpenHashMap<SimplifiedProjectile> map;

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void tick(CallbackInfo ci) {
        // With no level or no TimeData, the injection returns without cancelling, so the original
        // tick runs.
        if (level == null || TimeData.get(level).isEmpty()) return;

        TimeData data = TimeData.get(level).get();
        // If there is neither a global pause nor an active time box, nothing is frozen, so the
        // original tick is left to run.
        if (!data.isTimePaused() && !TimeFreezeHelper.hasActiveTimeBox(level)) {
            return;
        } else {
            // The original tick is cancelled for the whole cache, so the loop itself advances
            // every projectile that should still move.
            ci.cancel();
            var itr = all.iterator();
            while (itr.hasNext()) {
                var e = itr.next();

                // This is evaluated per projectile. A global pause freezes all of them; otherwise
                // only those for which TimeFreezeHelper.isPositionFrozen holds are frozen.
                final boolean freeze = data.isTimePaused() ||
                        TimeFreezeHelper.isPositionFrozen(level, e.m_20182_());

                // Projectiles that are not frozen, or not pauseable, keep ticking
                if (!freeze || !data.isPauseableEntity(e)) {
                    // They are stepped by hand here, including the age counter, and removed from
                    // both the list and the id map once invalid so the two stay in step.
                    e.m_146867_();

                    e.f_19797_++;
                    e.m_8119_();
                    if (!e.isValid()) {
                        // Removing through the iterator keeps the loop valid. Calling all.remove
                        // here would make the next itr.next throw ConcurrentModificationException.
                        itr.remove();
                        map.remove(e.m_19879_());
                    }
                }
            }
        }
    }

    /**
     * Wraps each maybeRenderEntity call in renderAll and may replace only its partial tick. Every
     * other argument is passed on unchanged.
     */
    @WrapOperation(method = "renderAll", at = @At(value = "INVOKE", target = "Ldev/xkmc/fastprojectileapi/render/virtual/ClientDanmakuCache;" +
            "maybeRenderEntity(Lnet/minecraft/client/renderer/entity/EntityRenderDispatcher;" +
            "Lnet/minecraft/client/renderer/culling/Frustum;" +
            "Ldev/xkmc/fastprojectileapi/entity/SimplifiedProjectile;" +
            "DDDFLcom/mojang/blaze3d/vertex/PoseStack;" +
            "Lcom/mojang/blaze3d/vertex/VertexConsumer;)V"))
    private <E extends SimplifiedProjectile> void renderEntity(
            ClientDanmakuCache instance, EntityRenderDispatcher disp, Frustum frustum,
            E e, double camx, double camy, double camz, float pTick, PoseStack pose,
            @Nullable VertexConsumer box, Operation<Void> original) {

        if(level == null || TimeData.get(level).isEmpty()) return;

        final TimeData data = TimeData.get(level).get();
        final boolean freeze = data.isTimePaused() ||
                TimeFreezeHelper.isPositionFrozen(level, e.m_20182_());

        // A frozen non-pauseable projectile gets m_91296_ as its partial tick. When m_91104_
        // holds, getPartialTick is taken instead, and because it comes second it overrides the
        // first. Unfrozen projectiles keep renderAll's value.
        if (freeze) {
            if (!data.isPauseableEntity(e)) {
                pTick = Minecraft.m_91087_().m_91296_();
            }
            if (Minecraft.m_91087_().m_91104_()) {
                // getPartialTick passes through MinecraftMixin, which makes it 0 while the client
                // level is paused.
                pTick = Minecraft.m_91087_().getPartialTick();
            }
        }

        original.call(instance, disp, frustum, e, camx, camy, camz, pTick, pose, box);
    }

    /**
     * This wrapper is static, so it has no cache field to read. The level comes from Minecraft's
     * client level instead, and then the same partial-tick swap as in renderEntity is applied.
     */
    @WrapOperation(method = "renderAll", at = @At(value = "INVOKE", target = "Ldev/xkmc/fastprojectileapi/render/virtual/ClientDanmakuCache;" +
            "renderPlayerHitbox(Lcom/mojang/blaze3d/vertex/PoseStack;" +
            "Lcom/mojang/blaze3d/vertex/VertexConsumer;" +
            "Lnet/minecraft/world/entity/player/Player;" +
            "DDDF)V"))
    private static void renderPlayerHitbox(
            PoseStack pose, VertexConsumer vc, Player e,
            double camx, double camy, double camz, float pTick, Operation<Void> original) {

        ClientLevel clientLevel = Minecraft.m_91087_().f_91073_;
        if(clientLevel == null || TimeData.get(clientLevel).isEmpty()) return;

        final TimeData data = TimeData.get(clientLevel).get();
        final boolean freeze = data.isTimePaused() ||
                TimeFreezeHelper.isPositionFrozen(clientLevel, e.m_20182_());

        if (freeze) {
            if (!data.isPauseableEntity(e)) {
                pTick = Minecraft.m_91087_().m_91296_();
            }
            if (Minecraft.m_91087_().m_91104_()) {
                pTick = Minecraft.m_91087_().getPartialTick();
            }
        }

        original.call(pose, vc, e, camx, camy, camz, pTick);
    }
}
