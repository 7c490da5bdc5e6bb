// Stand-in for Minecraft's net.minecraft.world.entity.projectile.SmallFireball: a small fireball (the blaze's), shot by a living entity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SmallFireball extends AbstractHurtingProjectile {
    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
        super(type, level);
    }

    public SmallFireball(Level level, LivingEntity shooter, double xa, double ya, double za) {
        super(EntityType.f_20527_, shooter, xa, ya, za, level);
    }
}
