// Stand-in for Minecraft's net.minecraft.world.item.ProjectileWeaponItem: base of bows/crossbows and its ammo predicate.
package net.minecraft.world.item;

import java.util.function.Predicate;

public abstract class ProjectileWeaponItem extends Item {
    /** ARROW_ONLY: the items of the arrows tag (arrow, spectral arrow, tipped arrow). */
    public static final Predicate<ItemStack> f_43006_ =
            stack -> stack.m_150930_(Items.f_42412_) || stack.m_150930_(Items.f_42737_) || stack.m_150930_(Items.f_42738_);

    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }
}
