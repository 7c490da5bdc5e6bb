// Stand-in for Youkai's Homecoming's dev.xkmc.youkaishomecoming.content.entity.youkai.YoukaiEntity: a
// youkai that owns danmaku. shoot queues one; each tick tickDanmaku ticks the owned ones that are not in
// the level, drops the invalid ones, adopts the newly shot ones and sends them to clients.
package dev.xkmc.youkaishomecoming.content.entity.youkai;

import dev.xkmc.fastprojectileapi.entity.SimplifiedProjectile;
import dev.xkmc.fastprojectileapi.render.virtual.DanmakuManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class YoukaiEntity extends LivingEntity {
    private boolean removeDanmaku;
    private ArrayList<SimplifiedProjectile> temp;
    private final LinkedList<SimplifiedProjectile> allDanmakus = new LinkedList<>();
    private final ArrayList<SimplifiedProjectile> toBeSent = new ArrayList<>();
    private final List<SimplifiedProjectile> queued = new ArrayList<>();

    public YoukaiEntity(EntityType<? extends YoukaiEntity> type, Level level) {
        super(type, level);
    }

    /** Fires a danmaku: it joins this youkai's danmaku on the next tick. */
    public void shoot(SimplifiedProjectile danmaku) {
        queued.add(danmaku);
    }

    public List<SimplifiedProjectile> getDanmakus() {
        return List.copyOf(allDanmakus);
    }

    /** tick: the living entity's tick, then the danmaku. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        tickDanmaku();
    }

    protected void tickDanmaku() {
        temp = new ArrayList<>(queued);
        toBeSent.addAll(queued);
        queued.clear();
        Iterator<SimplifiedProjectile> itr = allDanmakus.iterator();
        while (itr.hasNext()) {
            SimplifiedProjectile e = itr.next();
            if (!e.isAddedToWorld() || e.m_213877_()) {
                if (e.isValid()) {
                    e.m_146867_();
                    e.f_19797_++;
                    e.m_8119_();
                }
                if (removeDanmaku) break;
                if (!e.isValid()) itr.remove();
            }
        }
        if (!removeDanmaku) {
            allDanmakus.addAll(temp);
            DanmakuManager.send(this, toBeSent);
        }
        temp = null;
        toBeSent.clear();
    }
}
