// Stand-in for Minecraft's net.minecraft.world.entity.projectile.FireworkRocketEntity: a firework rocket carrying its
// firework item (synched, saved as "FireworksItem"), launched straight up or at an angle.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Projectile implements ItemSupplier {
    private static final EntityDataAccessor<ItemStack> DATA_ID_FIREWORKS_ITEM =
            SynchedEntityData.m_135353_(FireworkRocketEntity.class, EntityDataSerializers.f_135033_);
    /**
     * Minecraft synchs this flag as entity data; here it is a plain field.
     */
    private boolean shotAtAngle;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
    }

    public FireworkRocketEntity(Level level, ItemStack stack, Entity shooter, double x, double y, double z, boolean shotAtAngle) {
        // Unlike Minecraft, this stub sets no flight time or launch motion, and the rocket has no
        // tick of its own.
        this(EntityType.f_20451_, level);
        m_5602_(shooter);
        m_6034_(x, y, z);
        if (!stack.m_41619_()) this.f_19804_.m_135381_(DATA_ID_FIREWORKS_ITEM, stack.m_41777_());
        this.shotAtAngle = shotAtAngle;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_ID_FIREWORKS_ITEM, ItemStack.f_41583_);
    }

    @Override
    public ItemStack m_7846_() {
        return this.f_19804_.m_135370_(DATA_ID_FIREWORKS_ITEM);
    }

    public boolean m_37088_() {
        return shotAtAngle;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ItemStack stack = m_7846_();
        if (!stack.m_41619_()) tag.m_128365_("FireworksItem", stack.m_41739_(new CompoundTag()));
        tag.m_128379_("ShotAtAngle", shotAtAngle);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("FireworksItem", Tag.TAG_COMPOUND)) {
            this.f_19804_.m_135381_(DATA_ID_FIREWORKS_ITEM, ItemStack.m_41712_(tag.m_128469_("FireworksItem")));
        }
        shotAtAngle = tag.m_128471_("ShotAtAngle");
    }
}
