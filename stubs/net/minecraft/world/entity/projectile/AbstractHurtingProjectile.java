// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractHurtingProjectile: a fireball-like projectile
// pushed by a constant power (0.1 along its aim), started at its shooter's position and facing.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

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
