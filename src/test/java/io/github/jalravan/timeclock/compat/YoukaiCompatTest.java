/*
 * Boots a client host with Youkai's Homecoming and checks which danmaku move while time is paused
 * or inside a time box. The danmaku helper builds a projectile and, when it is free, whitelists it
 * in the server's TimeData, which is then synced. The client test ticks danmaku held in
 * ClientDanmakuCache. The server test ticks danmaku shot by a whitelisted YoukaiEntity.
 */
package io.github.jalravan.timeclock.compat;

import static org.junit.jupiter.api.Assertions.*;

import dev.xkmc.fastprojectileapi.entity.SimplifiedProjectile;
import dev.xkmc.fastprojectileapi.render.virtual.ClientDanmakuCache;
import dev.xkmc.youkaishomecoming.content.entity.youkai.YoukaiEntity;
import io.github.jalravan.timeclock.TestHost;
import io.github.jalravan.timeclock.core.data.TimeData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.host.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Youkai's Homecoming: danmaku freeze while time is paused or inside a time box; the rest keep moving. */
class YoukaiCompatTest {
    static Launcher host;

    static class Danmaku extends SimplifiedProjectile {
        static final EntityType<Danmaku> TYPE = EntityType.Builder.<Danmaku>m_20704_(Danmaku::new, MobCategory.MISC).m_20712_("danmaku");
        Danmaku(EntityType<Danmaku> type, Level level) { super(type, level); }
    }

    @BeforeAll
    static void start() {
        host = TestHost.boot(Dist.CLIENT, "youkaishomecoming");
        host.client.start(host, "Player");
    }

    /** A danmaku at x moving +0.1 x a tick; whitelisted (never paused) when free, as the server syncs it. */
    static Danmaku danmaku(Level level, double x, boolean free) {
        Danmaku d = Danmaku.TYPE.m_20615_(level);
        d.m_6034_(x, 0, 0);
        d.m_20256_(new Vec3(0.1, 0, 0));
        if (free) whitelist(d);
        return d;
    }

    static void whitelist(Entity e) {
        // The whitelist is kept in the server level's TimeData, and sync carries it to the client
        // level, whose danmaku are checked as well.
        TimeData data = TimeData.get(host.level).orElseThrow();
        data.addToWhitelist(e);
        data.sync(host.level);
    }

    static double x(Entity e) {
        return e.m_20182_().f_82479_;
    }

    @Test
    void clientDanmakuFreezeWhenPausedOrBoxed() {
        ClientDanmakuCache cache = ClientDanmakuCache.get(host.client.level);
        Danmaku boxed = danmaku(host.client.level, 0, false), outside = danmaku(host.client.level, 10, false),
                free = danmaku(host.client.level, 0, true);
        cache.add(boxed);
        cache.add(outside);
        cache.add(free);

        host.runCommand("timeclock pauseTime true");
        host.client.minecraft.m_91398_(); // the paused level tick ticks the cache
        // While paused, one step moves only the free danmaku, from 0 to 0.1. The boxed and outside
        // ones stay at 0 and 10.
        assertEquals(0, x(boxed));
        assertEquals(10, x(outside));
        assertEquals(0.1, x(free), 1e-9);
        // Rendering at 0.75 records that partial tick for frozen danmaku, while the free one uses
        // the value read from the client.
        cache.renderAll(null, null, null, null, 0, 0, 0, 0.75F);
        assertEquals(0.75F, cache.getRenderedPartialTick(boxed));
        assertEquals(host.client.minecraft.m_91296_(), cache.getRenderedPartialTick(free), "a free danmaku keeps interpolating");

        host.runCommand("timeclock pauseTime false");
        // The box holds the origin, where boxed sits, but not x 10, as the following checks show.
        host.runCommand("timeclock timebox add box -1 -1 -1 1 1 1 false 100");
        host.client.minecraft.m_91398_(); // the box opens on the client
        cache.tick(); // Youkai's own client tick
        // Time runs again, so the cache's tick moves outside from 10 to 10.1 and free from 0.1 to
        // 0.2, while the box keeps boxed at 0.
        assertEquals(0, x(boxed), "frozen in the box");
        assertEquals(10.1, x(outside), 1e-9);
        assertEquals(0.2, x(free), 1e-9);
        // The box is cleared so that it cannot hold danmaku near the origin in the other test on
        // this shared host.
        host.runCommand("timeclock timebox clear");
    }

    @Test
    void youkaiDanmakuFreezeWhilePaused() {
        YoukaiEntity youkai = new YoukaiEntity(EntityType.Builder.<YoukaiEntity>m_20704_(YoukaiEntity::new, MobCategory.MISC).m_20712_("youkai"), host.level);
        host.level.m_7967_(youkai);
        whitelist(youkai);
        Danmaku paused = danmaku(host.level, 0, false), free = danmaku(host.level, 0, true), inLevel = danmaku(host.level, 0, true);
        host.level.m_7967_(inLevel);
        youkai.shoot(paused);
        youkai.shoot(free);
        youkai.shoot(inLevel);
        host.server.m_5705_(() -> true);
        // The youkai holds all three danmaku, including inLevel, which was also added to the
        // level.
        assertEquals(3, youkai.getDanmakus().size());

        host.runCommand("timeclock pauseTime true");
        host.server.m_5705_(() -> true);
        host.server.m_5705_(() -> true);
        assertEquals(0, x(paused));
        assertEquals(0.2, x(free), 1e-9);
        // inLevel gains 0.1 on each of the three server ticks, one unpaused and two paused, to
        // reach 0.3. Free ends at 0.2 and paused stays at 0.
        assertEquals(0.3, x(inLevel), 1e-9, "one in the level is ticked by the level alone");
        host.runCommand("timeclock pauseTime false");
    }
}
