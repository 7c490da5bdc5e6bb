// Stand-in for Minecraft's net.minecraft.world.entity.projectile.DragonFireball: the ender dragon's fireball, shot by a living entity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * No hit behaviour here; the game's fireball leaves a lingering cloud.
 */
public class DragonFireball extends AbstractHurtingProjectile {
    public DragonFireball(EntityType<? extends DragonFireball> type, Level level) {
        super(type, level);
    }

    public DragonFireball(Level level, LivingEntity shooter, double xa, double ya, double za) {
        super(EntityType.f_20561_, shooter, xa, ya, za, level);
    }
}
