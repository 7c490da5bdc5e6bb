// Stand-in for Minecraft's net.minecraft.world.entity.projectile.WitherSkull: the wither's skull, plain or dangerous
// (blue).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class WitherSkull extends AbstractHurtingProjectile {
    private boolean dangerous;

    public WitherSkull(EntityType<? extends WitherSkull> type, Level level) {
        super(type, level);
    }

    public WitherSkull(Level level, LivingEntity shooter, double xa, double ya, double za) {
        super(EntityType.f_20498_, shooter, xa, ya, za, level);
    }

    public void m_37629_(boolean dangerous) { this.dangerous = dangerous; }

    public boolean m_37635_() { return dangerous; }
}
