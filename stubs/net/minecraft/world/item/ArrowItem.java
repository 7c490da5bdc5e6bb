// Stand-in for Minecraft's net.minecraft.world.item.ArrowItem: arrow ammunition that creates the arrow entity it fires.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class ArrowItem extends Item {
    public ArrowItem(Properties properties) {
        super(properties);
    }

    /** createArrow: a plain arrow shot by the shooter, taking its effects from the ammo stack. */
    public AbstractArrow m_6394_(Level level, ItemStack ammo, LivingEntity shooter) {
        Arrow arrow = new Arrow(level, shooter);
        arrow.m_36878_(ammo);
        return arrow;
    }
}
