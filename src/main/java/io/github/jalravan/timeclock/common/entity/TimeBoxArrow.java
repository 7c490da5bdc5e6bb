/*
 * Arrow that carries one BoxData and, when it lands on the server, hands that data to
 * TimeBoxHelper and discards itself. An entity hit passes colour, alpha, multiplier, speed and
 * tick for the struck entity. A block hit instead builds a box of the data's size at the impact
 * point and passes colour, alpha, speed and tick. Arrows made by the two-argument constructor
 * carry BoxData.EMPTY.
 */
package io.github.jalravan.timeclock.common.entity;

import io.github.jalravan.timeclock.common.item.TimeBoxArrowItem;
import io.github.jalravan.timeclock.core.helper.TimeBoxHelper;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class TimeBoxArrow extends Arrow {

    /**
     * Set once by a constructor and never replaced afterwards.
     */
    private final TimeBoxArrowItem.BoxData data;

    public TimeBoxArrow(EntityType<? extends Arrow> type, Level world) {
        super(type,world);
        data = TimeBoxArrowItem.BoxData.EMPTY;
    }

    public TimeBoxArrow(Level world, LivingEntity shooter, TimeBoxArrowItem.BoxData data) {
        super(world,shooter);
        this.data = data;
    }

    public TimeBoxArrowItem.BoxData getData() {
        return data;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Level world = this.m_9236_();
        // Client copies stop here after the parent's handling, so only the server applies the
        // effect and discards the arrow.
        if (world.m_5776_()) return;
        TimeBoxHelper.hitEntity(result, world, data.color(), data.alpha(), data.multiplier(), data.speed(), data.tick());
        this.m_142687_(Entity.RemovalReason.DISCARDED);
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        Level world = this.m_9236_();
        if (world.m_5776_()) return;
        Vec3 hitVec = result.m_82450_();
        // Half the size is the reach on each side; for example, size 4 gives a box from x-2 to
        // x+2, y to y+4 and z-2 to z+2.
        double size = data.size() / 2.0F;
        // Box centred horizontally on the hit point, extending upward from it
        AABB aabb = new AABB(hitVec.f_82479_-size, hitVec.f_82480_, hitVec.f_82481_-size, hitVec.f_82479_+size, hitVec.f_82480_+size*2, hitVec.f_82481_+size);
        TimeBoxHelper.hitBlock(result, world, aabb, data.color(), data.alpha(), data.speed(), data.tick());
        this.m_142687_(Entity.RemovalReason.DISCARDED);
    }

}
