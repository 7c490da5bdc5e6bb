// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrownTrident: an arrow carrying the thrown trident
// item, which is what is picked up again.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    /**
     * Starts empty, unlike Minecraft's trident, which starts as a plain trident stack.
     */
    private ItemStack tridentItem = ItemStack.f_41583_;

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
    }

    public ThrownTrident(Level level, LivingEntity shooter, ItemStack stack) {
        super(EntityType.f_20487_, shooter, level);
        // Minecraft also syncs the stack's loyalty and foil here; this stub keeps neither.
        this.tridentItem = stack.m_41777_();
    }

    @Override
    protected ItemStack m_7941_() {
        return tridentItem.m_41777_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Trident", tridentItem.m_41739_(new CompoundTag()));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("Trident", Tag.TAG_COMPOUND)) tridentItem = ItemStack.m_41712_(tag.m_128469_("Trident"));
    }
}
