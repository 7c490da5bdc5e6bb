/*
 * Keeps TACZ gun client behaviour running while time is paused and the normal client tick events
 * are cancelled. On each PausedClientTickEvent, onPausedClientTick takes the local player and runs
 * tickAnimation, onPlayerChangeSelect and autoShoot in that order. On the START phase it also
 * drains the DelayedTask suppliers. Three static fields carry state from one tick to the next: the
 * last shoot result, the last hotbar slot and the item stored from that slot, so draw and shoot
 * decisions compare against the previous tick.
 */
package io.github.jalravan.timeclock.core.forge.compat.tacz.event;

import com.tacz.guns.GunMod;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IAnimationItem;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.client.gameplay.LocalPlayerSprint;
import com.tacz.guns.client.input.ShootKey;
import com.tacz.guns.util.DelayedTask;
import com.tacz.guns.util.InputExtraCheck;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.forge.compat.tacz.controllable.ControllableHandler;
import io.github.jalravan.timeclock.core.forge.event.PausedClientTickEvent;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public class TaczClientEventHandler {
    /**
     * Set when a shoot call returns SUCCESS and cleared only when the shoot key is seen released,
     * so non-automatic modes send one shot per press.
     */
    private static boolean lastTimeShootSuccess = false;
    /**
     * -1 means no slot has been seen yet, so the first call draws with f_41583_ as the previous
     * item.
     */
    private static int oldHotbarSelected = -1;
    /**
     * Item stored from the selected slot, compared each tick to catch a change in the same slot.
     */
    private static ItemStack oldHotbarSelectItem = ItemStack.f_41583_;

    /**
     * Picks one animation state per tick for the main-hand item's gun display, if TimelessAPI has
     * one: run, walk or idle, checked in that order.
     */
    public static void tickAnimation(LocalPlayer player, ItemStack mainHandItem) {
        TimelessAPI.getGunDisplay(mainHandItem).ifPresent(gunIndex -> {
            var animationStateMachine = gunIndex.getAnimationStateMachine();
            // With a null f_108618_ the movement checks below can't be made, so the state falls
            // back to idle.
            if (player.f_108618_ == null) {
                animationStateMachine.trigger("idle");
                return;
            }
            if (!player.m_108635_() && player.m_20142_()) {
                animationStateMachine.trigger("run");
            } else if (!player.m_108635_() && player.f_108618_.m_108575_().m_165907_() > 0.01D) {
                animationStateMachine.trigger("walk");
            } else {
                animationStateMachine.trigger("idle");
            }

        });
    }

    /**
     * Tells the gun operator to draw when the selected slot or the item in it changes, passing the
     * item being left behind.
     */
    private static void onPlayerChangeSelect(LocalPlayer player, Inventory inventory) {
        if (oldHotbarSelected != inventory.f_35977_) {
            if (oldHotbarSelected == -1) {
                IClientPlayerGunOperator.fromLocalPlayer(player).draw(ItemStack.f_41583_);
            } else {
                IClientPlayerGunOperator.fromLocalPlayer(player).draw(inventory.m_8020_(oldHotbarSelected));
            }
            // Slot and the m_41777_ result of its item are both stored, so the next tick compares
            // against this tick's state.
            oldHotbarSelected = inventory.f_35977_;
            oldHotbarSelectItem = inventory.m_8020_(inventory.f_35977_).m_41777_();
        } else {
            // 同一个槽位的物品变了，先卸载，后装载
            ItemStack currentItem = inventory.m_8020_(inventory.f_35977_);
            // IAnimationItem items decide sameness through their own isSame; all other items use
            // ItemStack.m_41728_.
            if (currentItem.m_41720_() instanceof IAnimationItem item) {
                // 特殊物品的判断通过扩展实现
                if (!item.isSame(oldHotbarSelectItem, currentItem)) {
                    IClientPlayerGunOperator.fromLocalPlayer(player).draw(oldHotbarSelectItem);
                }
            } else {
                if (!ItemStack.m_41728_(oldHotbarSelectItem, currentItem)) {
                    IClientPlayerGunOperator.fromLocalPlayer(player).draw(oldHotbarSelectItem);
                }
            }
            // The stored item is refreshed by the m_41728_ test alone, even for IAnimationItem
            // items, so isSame only decides whether to draw.
            if (!ItemStack.m_41728_(oldHotbarSelectItem, currentItem)) {
                oldHotbarSelectItem = currentItem.m_41777_();
            }
        }
    }

    /**
     * Sends shoot requests while the shoot key is down and resets the latch on release; stopSprint
     * is cleared on every in-game END tick and set again while the key is held.
     */
    public static void autoShoot(TickEvent event, LocalPlayer player, ItemStack mainHandItem) {
        // Runs on END only, and only while in game.
        if (event.phase == TickEvent.Phase.END && InputExtraCheck.isInGame()) {
            LocalPlayerSprint.stopSprint = false;
            // When m_5833_ is true this returns before both shooting and the Controllable hook.
            if (player.m_5833_()) {
                return;
            }
            if (mainHandItem.m_41720_() instanceof IGun iGun) {
                FireMode fireMode = iGun.getFireMode(mainHandItem);
                // Burst counts as automatic only if the common gun index exists and its burst data
                // is continuous; a missing index gives false.
                boolean isBurstAuto = fireMode == FireMode.BURST && TimelessAPI.getCommonGunIndex(iGun.getGunId(mainHandItem)).map(index -> index.getGunData().getBurstData().isContinuousShoot()).orElse(false);
                var operator = IClientPlayerGunOperator.fromLocalPlayer(player);
                if (ShootKey.SHOOT_KEY.m_90857_()) {
                    LocalPlayerSprint.stopSprint = true;
                    /**
                     * 提前判断避免冗余的数据包
                     * 如果上次射击成功了，且不是全自动和全自动点射模式，那么就不再射击
                     * 实际的射击结果由服务端判定
                     */
                    if (fireMode != FireMode.AUTO && !isBurstAuto && lastTimeShootSuccess) {
                        // Example: in SEMI mode, once a shot succeeds, holding the key returns
                        // here on every tick until a release clears the latch.
                        return;
                    }
                    // 全自动射击模式下，上次射击失败也要重试
                    if (operator.shoot() == ShootResult.SUCCESS) {
                        // A failed result leaves the latch as it was, so with the latch still
                        // false the shot is tried again next tick.
                        lastTimeShootSuccess = true;
                    }
                } else {
                    // Releasing the key is the only way the latch is cleared.
                    lastTimeShootSuccess = false;
                }
            }
            // Runs on every in-game END tick where m_5833_ is false, whether or not a gun is held.
            ControllableHandler.clientTick();
        }
    }

    // 同样的，监听暂停的Tick来实现正常进行的效果
    @SubscribeEvent
    public static void onPausedClientTick(PausedClientTickEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Skips when there is no player or no TimeData for f_108545_, or when isPauseableEntity
        // reports the player as pauseable.
        if (player == null || TimeData.get(player.f_108545_).isEmpty() || TimeData.get(player.f_108545_).get().isPauseableEntity(player)) return;
        ItemStack mainHandItem = player.m_21205_();
        tickAnimation(player, mainHandItem);
        onPlayerChangeSelect(player, player.m_150109_());
        autoShoot(event, player, mainHandItem);
        if (event.phase == TickEvent.Phase.START) {
            try {
                // Each DelayedTask supplier is run and removed once it returns true.
                DelayedTask.SUPPLIERS.removeIf(BooleanSupplier::getAsBoolean);
            } catch (Exception e) {
                DelayedTask.SUPPLIERS.clear();
                GunMod.LOGGER.catching(e);
                TimeClock.LOGGER.catching(e);
            }
        }
    }
}
