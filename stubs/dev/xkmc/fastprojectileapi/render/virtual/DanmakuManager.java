// Stand-in for Fast Projectile API's dev.xkmc.fastprojectileapi.render.virtual.DanmakuManager: send is the
// server's half that hands new danmaku to the clients watching their owner; the stand-in has no network
// between them, so nothing is sent.
package dev.xkmc.fastprojectileapi.render.virtual;

import dev.xkmc.fastprojectileapi.entity.SimplifiedProjectile;

import java.util.List;

import net.minecraft.world.entity.Entity;

public class DanmakuManager {
    public static void send(Entity owner, List<? extends SimplifiedProjectile> list) {
    }
}
