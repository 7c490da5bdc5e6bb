/*
 * Boots a client host with TaCZ, starts a client as "Player", and toggles the client level's pause
 * through the timeclock pauseTime command. It drives other mods' client handlers and the shoot key
 * with time paused and resumed, then checks that their tick counts, trail ages and frame deltas
 * hold still only while paused. It also checks that a held key fires the gun once and that
 * Controllable's counter stays at 0.
 */
package io.github.jalravan.timeclock.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.client.input.ShootKey;
import com.tacz.guns.compat.controllable.ControllableInner;
import io.github.jalravan.timeclock.TestHost;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.host.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import ru.astemir.astemirlib.client.TimeUtil;
import stepsword.mahoutsukai.client.ClientHandler;
import top.ribs.scguns.client.handler.BulletTrailRenderingHandler;

/**
 * TaCZ without Controllable on the client; the @Pseudo mixins on astemirlib, mahoutsukai and scguns act on their
 * classes while the client level's time is paused.
 */
class ClientMixinCompatTest {
    /**
     * Booted once and shared by both tests, which toggle the pause on it in turn.
     */
    static Launcher host;

    @BeforeAll
    static void start() {
        host = TestHost.boot(Dist.CLIENT, "tacz");
        host.client.start(host, "Player");
    }

    /**
     * Runs pauseTime as the client's server-side player, with a source whose two output callbacks
     * do nothing.
     */
    static void pause(boolean pause) {
        ServerPlayer player = host.client.serverPlayer;
        host.runCommand(new CommandSourceStack("Player", 2, host.level, player.m_20182_(), player, c -> {}, c -> {}),
                "timeclock pauseTime " + pause);
    }

    @Test
    void otherModsClientTicksStopWhilePaused() throws InterruptedException {
        ClientHandler mahoutsukai = new ClientHandler();
        BulletTrailRenderingHandler trails = new BulletTrailRenderingHandler();
        trails.add(1);
        // Two delta reads 5 ms apart make deltaGlfw and smoothedDelta positive before pausing. The
        // smoothed value is kept to compare after the pause.
        TimeUtil.calculateDeltaGLFW();
        Thread.sleep(5);
        TimeUtil.calculateDeltaGLFW();
        TimeUtil.calculateSmoothDelta();
        double smoothed = TimeUtil.smoothedDelta;
        assertTrue(TimeUtil.deltaGlfw > 0 && smoothed > 0);

        pause(true);
        // The same END event is sent while paused and after resuming, so only the pause state
        // differs.
        TickEvent.ClientTickEvent end = new TickEvent.ClientTickEvent(TickEvent.Phase.END);
        mahoutsukai.clientTick(end);
        trails.onClientTick(end);
        Thread.sleep(5);
        TimeUtil.calculateDeltaGLFW();
        TimeUtil.calculateSmoothDelta();
        assertEquals(0, mahoutsukai.getClientTicks());
        assertEquals(1, trails.getTrailCount(), "the trail does not age");
        // While paused the GLFW delta reads 0 even though 5 ms passed.
        assertEquals(0.0, TimeUtil.deltaGlfw);
        assertEquals(smoothed, TimeUtil.smoothedDelta, "the smoothed delta is held");

        pause(false);
        // Once time runs, one END event counts one client tick and removes the trail.
        mahoutsukai.clientTick(end);
        trails.onClientTick(end);
        assertEquals(1, mahoutsukai.getClientTicks());
        assertEquals(0, trails.getTrailCount());
    }

    @Test
    void pausedGunFiresWithoutControllable() {
        host.client.player.m_150109_().m_6836_(0, new ItemStack(new TaczClientCompatTest.Gun(FireMode.AUTO, 30)));
        pause(true);
        // The key is held for one m_91398_ call while paused. The operator expects exactly one
        // shot, taken on that tick's END.
        ShootKey.SHOOT_KEY.m_7249_(true);
        host.client.minecraft.m_91398_();
        ShootKey.SHOOT_KEY.m_7249_(false);
        pause(false);
        var operator = (IClientPlayerGunOperator.Operators) IClientPlayerGunOperator.fromLocalPlayer(host.client.player);
        assertEquals(1, operator.getShots(), "one shot a tick, on its END");
        assertEquals(0, ControllableInner.getTicks(), "Controllable's hook is left alone when it is not loaded");
    }
}
