/*
 * Defines a projectile built on AbstractHurtingProjectile that, on a hit, calls the level's
 * m_255391_ at its own position and then calls m_146870_ on itself.
 */
package io.github.jalravan.timeclock.common.entity;

import io.github.jalravan.timeclock.core.register.Registration;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class CreeperSkull extends AbstractHurtingProjectile {

    public CreeperSkull(EntityType<? extends CreeperSkull> type, Level level) {
        super(type, level);
    }

    /**
     * Looks the entity type up from Registration.CREEPER_SKULL instead of taking it as a
     * parameter.
     */
    public CreeperSkull(Level level, LivingEntity livingEntity, double x, double y, double z) {
        super(Registration.CREEPER_SKULL.get(), livingEntity, x, y, z, level);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The hit effect runs only when the level's f_46443_ flag is false, passing strength 3.0f,
        // false and the MOB interaction.
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_255391_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 3.0f,false, Level.ExplosionInteraction.MOB);
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float damage) {
        return false;
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }
}
