// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrownExperienceBottle: a thrown bottle o' enchanting.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Minecraft's bottle drops experience orbs on impact; this stub overrides no hit handling.
 */
public class ThrownExperienceBottle extends ThrowableItemProjectile {
    public ThrownExperienceBottle(EntityType<? extends ThrownExperienceBottle> type, Level level) {
        super(type, level);
    }

    public ThrownExperienceBottle(Level level, LivingEntity shooter) {
        super(EntityType.f_20485_, shooter, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42612_;
    }

    @Override
    protected float m_7139_() {
        return 0.07F;
    }
}
