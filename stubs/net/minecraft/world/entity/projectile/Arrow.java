// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Arrow: the plain arrow, remembering the potion of a
// tipped arrow item; picked up again as an arrow (or tipped arrow) item.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    private String potion = "";

    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    public Arrow(Level level, LivingEntity shooter) {
        super(EntityType.f_20548_, shooter, level);
    }

    public void m_36878_(ItemStack stack) {
        // Only the Potion name is kept; Minecraft also takes custom potion effects and colour from
        // the item.
        potion = stack.m_41782_() ? stack.m_41783_().m_128461_("Potion") : "";
    }

    @Override
    protected ItemStack m_7941_() {
        if (potion.isEmpty()) return new ItemStack(Items.f_42412_);
        ItemStack tipped = new ItemStack(Items.f_42737_);
        tipped.m_41784_().m_128359_("Potion", potion);
        return tipped;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (!potion.isEmpty()) tag.m_128359_("Potion", potion);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        potion = tag.m_128461_("Potion");
    }
}
