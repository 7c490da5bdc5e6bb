// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrownEgg: a thrown egg.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Minecraft's egg hatches chickens on impact; this stub overrides no hit handling.
 */
public class ThrownEgg extends ThrowableItemProjectile {
    public ThrownEgg(EntityType<? extends ThrownEgg> type, Level level) {
        super(type, level);
    }

    public ThrownEgg(Level level, LivingEntity shooter) {
        super(EntityType.f_20483_, shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42521_;
    }
}
