// Stand-in for Minecraft's net.minecraft.world.item.DiggerItem: tools (pickaxe, axe, ...) that wear by two points per hit.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class DiggerItem extends Item {
    public DiggerItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(2, attacker, e -> { });
        return true;
    }
}
