// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableProjectile: a thrown projectile, started
// just below its thrower's eyes, with its gravity. Its tick hits what this tick's move meets (Projectile.hitOnMove),
// then moves by its velocity, slowed by 0.99 and pulled down by its gravity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        m_5602_(shooter);
    }

    /** tick */
    @Override
    public void m_8119_() {
        m_6075_();
        HitResult hit = hitOnMove();
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        // Always slows by 0.99 each tick; Minecraft slows by 0.8 in water.
        m_20256_(new Vec3(v.f_82479_ * 0.99D, v.f_82480_ * 0.99D - m_7139_(), v.f_82481_ * 0.99D));
    }

    protected float m_7139_() {
        return 0.03F;
    }
}
