/*
 * Takes over the danmaku tick of a YoukaiEntity when its level's time is paused or its position is
 * frozen. It cancels tickDanmaku and runs its own single pass over the shadowed projectile list,
 * ticking only projectiles the time data does not treat as pausable. The shadowed temp list is
 * created fresh, merged into allDanmakus after the pass and then set to null. toBeSent is sent and
 * then cleared. If removeDanmaku becomes set during the pass, the merge and the send are both
 * skipped.
 */
package io.github.jalravan.timeclock.core.mixin.common.forge.compat.youkaishomecoming;

import dev.xkmc.fastprojectileapi.entity.SimplifiedProjectile;
import dev.xkmc.fastprojectileapi.render.virtual.DanmakuManager;
import dev.xkmc.youkaishomecoming.content.entity.youkai.YoukaiEntity;

import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(value = YoukaiEntity.class, remap = false)
public class YoukaiEntityMixin {

    @Shadow
    private boolean removeDanmaku;

    @Shadow
    private ArrayList<SimplifiedProjectile> temp;

    @Shadow
    @Final
    private LinkedList<SimplifiedProjectile> allDanmakus;

    @Shadow
    @Final
    private ArrayList<SimplifiedProjectile> toBeSent;

    // While time is paused or the entity is frozen, only non-pausable danmaku keep ticking
    @Inject(method = "tickDanmaku", at = @At("HEAD"), cancellable = true)
    private void tick(CallbackInfo ci) {
        YoukaiEntity entity = (YoukaiEntity) (Object) this;
        Level level = entity.m_9236_();
        // A null level, or a level without time data, leaves the original tickDanmaku to run.
        if (level != null && !TimeData.get(level).isEmpty()) {
            TimeData data = TimeData.get(level).get();
            if (data.isTimePaused() || TimeFreezeHelper.isPositionFrozen(level, entity.m_20182_())) {
                ci.cancel();
                // Reset before the pass, so only a removal raised while ticking in this pass stops
                // it early.
                this.removeDanmaku = false;
                this.temp = new ArrayList();
                Iterator<SimplifiedProjectile> itr = this.allDanmakus.iterator();

                // The outer loop always runs exactly once. The inner break only jumps ahead to the
                // merge step, and the final break exits.
                while (true) {
                    while (itr.hasNext()) {
                        SimplifiedProjectile danmaku = itr.next();
                        // Only non-pausable danmaku that are either not added to the world or for
                        // which m_213877_ returns true are handled here. Every other projectile is
                        // skipped and stays in the list.
                        if (!data.isPauseableEntity(danmaku) && (!danmaku.isAddedToWorld() || danmaku.m_213877_())) {
                            // A valid projectile goes through m_146867_, has its f_19797_ counter
                            // advanced by one, and is then ticked with m_8119_.
                            if (danmaku.isValid()) {
                                danmaku.m_146867_();
                                danmaku.f_19797_++;
                                danmaku.m_8119_();
                            }

                            if (this.removeDanmaku) {
                                break;
                            }

                            if (!danmaku.isValid()) {
                                // Removal goes through the iterator, because removing from
                                // allDanmakus directly while iterating would throw
                                // ConcurrentModificationException.
                                itr.remove();
                            }
                        }
                    }

                    if (!this.removeDanmaku) {
                        this.allDanmakus.addAll(this.temp);
                        DanmakuManager.send(entity, this.toBeSent);
                    }

                    // Runs whether or not the pass ended early, so sends queued during an aborted
                    // pass are dropped.
                    this.temp = null;
                    this.toBeSent.clear();
                    break;
                }
            }
        }
    }

}
