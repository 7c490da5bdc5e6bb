// Stand-in for Fast Projectile API's dev.xkmc.fastprojectileapi.render.virtual.ClientDanmakuCache: the
// danmaku of one client level. tick moves each one (old position, tick count, tick) and drops the ones
// no longer valid; renderAll draws nothing, but passes each danmaku through maybeRenderEntity and the
// local player through renderPlayerHitbox, keeping the partial tick each danmaku was given.
package dev.xkmc.fastprojectileapi.render.virtual;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.xkmc.fastprojectileapi.entity.SimplifiedProjectile;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientDanmakuCache {
    private static final Map<Level, ClientDanmakuCache> CACHES = new WeakHashMap<>();

    private final LinkedList<SimplifiedProjectile> all = new LinkedList<>();
    private final Level level;
    private final Int2ObjectOpenHashMap<SimplifiedProjectile> map = new Int2ObjectOpenHashMap<>();
    private final Map<SimplifiedProjectile, Float> renderedPartialTicks = new WeakHashMap<>();

    private ClientDanmakuCache(Level level) {
        this.level = level;
    }

    public static synchronized ClientDanmakuCache get(Level level) {
        return CACHES.computeIfAbsent(level, ClientDanmakuCache::new);
    }

    public void add(SimplifiedProjectile e) {
        all.add(e);
        map.put(e.m_19879_(), e);
    }

    public int size() {
        return all.size();
    }

    public void tick() {
        Iterator<SimplifiedProjectile> itr = all.iterator();
        while (itr.hasNext()) {
            SimplifiedProjectile e = itr.next();
            e.m_146867_();
            e.f_19797_++;
            e.m_8119_();
            if (!e.isValid()) {
                itr.remove();
                map.remove(e.m_19879_());
            }
        }
    }

    public void renderAll(EntityRenderDispatcher disp, Frustum frustum, PoseStack pose, VertexConsumer box,
                          double camx, double camy, double camz, float pTick) {
        for (SimplifiedProjectile e : all) {
            maybeRenderEntity(disp, frustum, e, camx, camy, camz, pTick, pose, box);
        }
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null) renderPlayerHitbox(pose, box, player, camx, camy, camz, pTick);
    }

    protected void maybeRenderEntity(EntityRenderDispatcher disp, Frustum frustum, SimplifiedProjectile e,
                                   double camx, double camy, double camz, float pTick, PoseStack pose, VertexConsumer box) {
        renderedPartialTicks.put(e, pTick);
    }

    protected static void renderPlayerHitbox(PoseStack pose, VertexConsumer vc, Player e,
                                           double camx, double camy, double camz, float pTick) {
    }

    /** The partial tick the danmaku was last drawn with, or NaN. */
    public float getRenderedPartialTick(SimplifiedProjectile e) {
        return renderedPartialTicks.getOrDefault(e, Float.NaN);
    }
}
