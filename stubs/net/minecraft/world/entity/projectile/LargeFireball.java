// Stand-in for Minecraft's net.minecraft.world.entity.projectile.LargeFireball: the ghast's fireball, with its
// explosion power.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class LargeFireball extends AbstractHurtingProjectile {
    /**
     * Only saved here; Minecraft's fireball explodes with this power on impact, this stub never
     * does.
     */
    private int explosionPower = 1;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
    }

    public LargeFireball(Level level, LivingEntity shooter, double xa, double ya, double za, int explosionPower) {
        super(EntityType.f_20463_, shooter, xa, ya, za, level);
        this.explosionPower = explosionPower;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("ExplosionPower", explosionPower);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("ExplosionPower")) explosionPower = tag.m_128451_("ExplosionPower");
    }
}
