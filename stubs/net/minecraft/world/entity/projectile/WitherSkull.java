// Stand-in for Minecraft's net.minecraft.world.entity.projectile.WitherSkull: the wither's skull (whether it is
// dangerous, blue, is not kept).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class WitherSkull extends AbstractHurtingProjectile {
    public WitherSkull(EntityType<? extends WitherSkull> type, Level level) {
        super(type, level);
    }

    public WitherSkull(Level level, LivingEntity shooter, double xa, double ya, double za) {
        super(EntityType.f_20498_, shooter, xa, ya, za, level);
    }

    /** setDangerous */
    public void m_37629_(boolean dangerous) { }
}
