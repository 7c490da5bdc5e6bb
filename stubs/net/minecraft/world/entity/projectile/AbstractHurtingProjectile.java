// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractHurtingProjectile: a fireball-like projectile
// pushed by a constant power (0.1 along its aim), started at its shooter's position and facing. Its tick (burning when
// it should) hits what this tick's move meets (Projectile.hitOnMove), then moves by its velocity, which gains the power
// and keeps 0.95 of itself.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_;
    public double f_36814_;
    public double f_36815_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z,
                                        double xa, double ya, double za, Level level) {
        this(type, level);
        m_7678_(x, y, z, m_146908_(), m_146909_());
        double length = Math.sqrt(xa * xa + ya * ya + za * za);
        if (length != 0.0D) {
            f_36813_ = xa / length * 0.1D;
            f_36814_ = ya / length * 0.1D;
            f_36815_ = za / length * 0.1D;
        }
    }

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter,
                                        double xa, double ya, double za, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), xa, ya, za, level);
        m_5602_(shooter);
        m_146922_(shooter.m_146908_());
        m_146926_(shooter.m_146909_());
    }

    @Override
    protected void m_8097_() {
    }

    /** tick */
    @Override
    public void m_8119_() {
        m_6075_();
        if (m_5931_()) m_20254_(1);
        HitResult hit = hitOnMove();
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        // Minecraft scales by 0.8 instead while in water (its inertia); this stub always keeps
        // 0.95.
        m_20256_(v.m_82520_(f_36813_, f_36814_, f_36815_).m_82490_(0.95D));
    }

    protected boolean m_5931_() {
        return true;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Minecraft saves the three as one double list named "power"; these separate keys are the
        // stub's.
        tag.m_128347_("powerX", f_36813_);
        tag.m_128347_("powerY", f_36814_);
        tag.m_128347_("powerZ", f_36815_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36813_ = tag.m_128459_("powerX");
        f_36814_ = tag.m_128459_("powerY");
        f_36815_ = tag.m_128459_("powerZ");
    }
}
