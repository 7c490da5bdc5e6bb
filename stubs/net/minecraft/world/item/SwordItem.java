// Stand-in for Minecraft's net.minecraft.world.item.SwordItem: a melee weapon that wears by one point per hit.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class SwordItem extends Item {
    public SwordItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(1, attacker, e -> { });
        return true;
    }
}
