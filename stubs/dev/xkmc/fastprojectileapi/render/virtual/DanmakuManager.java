// Stand-in for Fast Projectile API's dev.xkmc.fastprojectileapi.render.virtual.DanmakuManager: send is the
// server's half that hands new danmaku to the clients watching their owner; the stand-in has no network
// between them, so it counts what was sent.
package dev.xkmc.fastprojectileapi.render.virtual;

import dev.xkmc.fastprojectileapi.entity.SimplifiedProjectile;

import java.util.List;

import net.minecraft.world.entity.Entity;

public class DanmakuManager {
    private static int sent;

    public static void send(Entity owner, List<? extends SimplifiedProjectile> list) {
        sent += list.size();
    }

    public static int getSentCount() {
        return sent;
    }
}
