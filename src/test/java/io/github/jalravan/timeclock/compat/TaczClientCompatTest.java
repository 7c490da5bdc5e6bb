/*
 * Boots a client host with TaCZ and Controllable and checks that a paused player who paused time
 * can still use a gun, while a player paused by someone else cannot. A minimal Gun is registered
 * under one TaCZ gun id together with a shared GunDisplayInstance. pauseBy runs the pauseTime
 * command with a given player as its source. After each step the tests read TaCZ's shot count,
 * Controllable's tick counter, the display's last animation input and the DelayedTask queue.
 */
package io.github.jalravan.timeclock.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.client.input.ShootKey;
import com.tacz.guns.client.resource.GunDisplayInstance;
import com.tacz.guns.compat.controllable.ControllableInner;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.BurstData;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.util.DelayedTask;
import io.github.jalravan.timeclock.TestHost;
import io.github.jalravan.timeclock.core.data.TimeData;
import java.util.function.BooleanSupplier;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.host.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** TaCZ and Controllable on the client: while time is paused the time manipulator's gun keeps working. */
class TaczClientCompatTest {
    static final ResourceLocation GUN_ID = new ResourceLocation("tacz", "ak47");
    static Launcher host;
    /**
     * Every Gun shares this display through GUN_ID, so its animation state machine shows what the
     * gun logic did on the last step.
     */
    static GunDisplayInstance display = new GunDisplayInstance();

    /** TaCZ's gun item: its fire mode and rounds per item, one gun id. */
    static class Gun extends Item implements IGun {
        final FireMode mode;
        /**
         * The rounds belong to the item, not the stack, and each shot takes one, so a Gun made
         * with 2 allows two shots.
         */
        int ammo;
        Gun(FireMode mode, int ammo) { super(new Item.Properties()); this.mode = mode; this.ammo = ammo; }
        public FireMode getFireMode(ItemStack stack) { return mode; }
        public ResourceLocation getGunId(ItemStack stack) { return GUN_ID; }
        public int getCurrentAmmoCount(ItemStack stack) { return ammo; }
        public void reduceCurrentAmmoCount(ItemStack stack) { ammo--; }
    }

    /**
     * The host is booted once for the class, so both tests share the client, its inventory and the
     * display. Each test unpauses time at its end for that reason.
     */
    @BeforeAll
    static void start() {
        host = TestHost.boot(Dist.CLIENT, "tacz", "controllable");
        host.client.start(host, "Player");
        TimelessAPI.registerGun(GUN_ID, new CommonGunIndex(new GunData(new BurstData(false))), display);
    }

    static void pauseBy(ServerPlayer player, boolean pause) {
        // The source has permission level 2, the player as its entity and no-op callbacks, so the
        // command runs as that player.
        host.runCommand(new CommandSourceStack(player.m_7755_().getString(), 2, host.level, player.m_20182_(), player,
                c -> {}, c -> {}), "timeclock pauseTime " + pause);
    }

    static IClientPlayerGunOperator.Operators operator() {
        return (IClientPlayerGunOperator.Operators) IClientPlayerGunOperator.fromLocalPlayer(host.client.player);
    }

    @Test
    void pausedManipulatorKeepsGunGoing() {
        LocalPlayer player = host.client.player;
        ItemStack gun = new ItemStack(new Gun(FireMode.AUTO, 30));
        player.m_150109_().f_35977_ = 0;
        player.m_150109_().m_6836_(0, gun);
        pauseBy(host.client.serverPlayer, true);
        assertTrue(TimeData.get(host.client.level).orElseThrow().isTimePaused(), "synced to the client");

        host.client.minecraft.m_91398_();
        // With no movement input yet, the step leaves the gun's animation input at idle.
        assertEquals("idle", display.getAnimationStateMachine().getLastInput());

        player.f_108618_ = new Input();
        player.f_108618_.f_108567_ = 1F;
        // The counters are read just before the press, so the checks count only the one step taken
        // with the key held.
        int shots = operator().getShots(), controller = ControllableInner.getTicks();
        ShootKey.SHOOT_KEY.m_7249_(true);
        host.client.minecraft.m_91398_();
        ShootKey.SHOOT_KEY.m_7249_(false);
        assertEquals("walk", display.getAnimationStateMachine().getLastInput());
        // The held automatic gun fires once in that step, not twice, and Controllable counts one
        // step.
        assertEquals(shots + 1, operator().getShots(), "automatic fire on the paused tick's END only");
        assertEquals(controller + 1, ControllableInner.getTicks());

        player.m_150109_().m_6836_(0, new ItemStack(Items.f_42412_));
        host.client.minecraft.m_91398_();
        // After the swap the last drawn item is still the gun. It becomes the new item only on the
        // next step, after f_35977_ is set to 1.
        assertSame(gun.m_41720_(), operator().getLastDrawnFrom().m_41720_(), "the gun is put away");
        player.m_150109_().f_35977_ = 1;
        host.client.minecraft.m_91398_();
        assertSame(Items.f_42412_, operator().getLastDrawnFrom().m_41720_());
        pauseBy(host.client.serverPlayer, false);
    }

    @Test
    void semiFireOncePerPressPausedPlayersAndDelayedTasks() {
        LocalPlayer player = host.client.player;
        player.m_150109_().f_35977_ = 2;
        player.m_150109_().m_6836_(2, new ItemStack(new Gun(FireMode.SEMI, 2)));
        ServerPlayer other = new ServerPlayer(host.server, host.level, "Other");
        host.level.m_7967_(other);
        pauseBy(other, true); // the local player is paused: its gun stays still
        // The counter is read while only another player holds the pause, so the shots below are
        // compared against it.
        int shots = operator().getShots();
        ShootKey.SHOOT_KEY.m_7249_(true);
        host.client.minecraft.m_91398_();
        assertEquals(shots, operator().getShots());

        // Once the local player holds the pause, a held semi-automatic gun fires on the first of
        // two steps only, and Controllable counts just that one.
        pauseBy(host.client.serverPlayer, true);
        int controller = ControllableInner.getTicks();
        host.client.minecraft.m_91398_();
        host.client.minecraft.m_91398_();
        assertEquals(shots + 1, operator().getShots(), "held semi-automatic fires once");
        assertEquals(controller + 1, ControllableInner.getTicks(), "no controller tick while the shot is held");
        ShootKey.SHOOT_KEY.m_7249_(false);
        host.client.minecraft.m_91398_();
        ShootKey.SHOOT_KEY.m_7249_(true);
        host.client.minecraft.m_91398_();
        ShootKey.SHOOT_KEY.m_7249_(false);
        assertEquals(shots + 2, operator().getShots(), "a new press fires again");

        int[] runs = {0};
        // once returns true and pending returns false. After one step, once has run a single time
        // and been removed, and pending stays queued.
        BooleanSupplier once = () -> ++runs[0] > 0, pending = () -> false;
        DelayedTask.SUPPLIERS.add(once);
        DelayedTask.SUPPLIERS.add(pending);
        host.client.minecraft.m_91398_();
        assertEquals(1, runs[0], "tasks run once per paused tick (START only)");
        assertEquals(java.util.List.of(pending), DelayedTask.SUPPLIERS);
        DelayedTask.SUPPLIERS.add(() -> { throw new IllegalStateException("task failed"); });
        host.client.minecraft.m_91398_();
        assertTrue(DelayedTask.SUPPLIERS.isEmpty(), "a failing task drops every pending one");

        controller = ControllableInner.getTicks();
        // The Gun made with 2 rounds has fired twice, so a held trigger fires nothing.
        // Controllable still counts both steps, because each refused shot tries again.
        ShootKey.SHOOT_KEY.m_7249_(true); // the two rounds are spent
        host.client.minecraft.m_91398_();
        host.client.minecraft.m_91398_();
        ShootKey.SHOOT_KEY.m_7249_(false);
        assertEquals(shots + 2, operator().getShots(), "an empty gun is refused");
        assertEquals(controller + 2, ControllableInner.getTicks(), "after a refused shot the held trigger tries again");
        pauseBy(host.client.serverPlayer, false);
    }
}
