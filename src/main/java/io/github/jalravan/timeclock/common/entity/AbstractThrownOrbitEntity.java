/*
 * Shared base for the thrown orbit projectiles, adding one synced float, the initial yaw, which
 * starts at 0 from m_8097_. The three-argument constructor or setInitialYaw can change it. The
 * value is written into the saved tag under InitialYaw and read back only when that key is present
 * with the checked tag type, so a tag without it keeps the current value.
 */
package io.github.jalravan.timeclock.common.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class AbstractThrownOrbitEntity extends ThrowableItemProjectile {

    /**
     * Key for the yaw in the synced data; m_8097_ registers its default of 0, and the getter,
     * setter and constructor all go through it.
     */
    protected static final EntityDataAccessor<Float> INITIAL_YAW = SynchedEntityData.m_135353_(AbstractThrownOrbitEntity.class, EntityDataSerializers.f_135029_);

    public AbstractThrownOrbitEntity(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    public AbstractThrownOrbitEntity(EntityType<? extends ThrowableItemProjectile> type, Level level, float initialYaw) {
        super(type, level);
        this.f_19804_.m_135381_(INITIAL_YAW,initialYaw);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_41852_;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.m_20088_().m_135372_(INITIAL_YAW, 0F);
    }

    public float getInitialYaw() {
        return this.f_19804_.m_135370_(INITIAL_YAW);
    }

    public void setInitialYaw(float initialYaw) {
        this.f_19804_.m_135381_(INITIAL_YAW,initialYaw);
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128350_("InitialYaw", this.getInitialYaw());
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // A tag lacking InitialYaw, or holding it under another tag type, leaves the current yaw
        // untouched.
        if (nbt.m_128425_("InitialYaw", 5)) {
            this.setInitialYaw(nbt.m_128457_("InitialYaw"));
        }
    }

}
