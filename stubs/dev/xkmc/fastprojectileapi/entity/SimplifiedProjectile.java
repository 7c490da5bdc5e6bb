// Stand-in for Fast Projectile API's dev.xkmc.fastprojectileapi.entity.SimplifiedProjectile: a light
// projectile (danmaku) that moves by its velocity each tick and is discarded when its lifetime is over.
// Danmaku live in their owner's list or the client cache; one the level also holds is added to the world.
package dev.xkmc.fastprojectileapi.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class SimplifiedProjectile extends Entity {
    protected SimplifiedProjectile(EntityType<? extends SimplifiedProjectile> type, Level level) {
        super(type, level);
    }

    /** Ticks this projectile lives; 200 unless a subclass says otherwise. */
    public int getLifetime() {
        return 200;
    }

    public boolean isValid() {
        return !m_213877_();
    }

    /** tick: moves by the velocity, then discards itself once older than its lifetime. */
    public void m_8119_() {
        Vec3 pos = m_20182_();
        Vec3 v = m_20184_();
        m_20343_(pos.x + v.x, pos.y + v.y, pos.z + v.z);
        if (f_19797_ > getLifetime()) m_146870_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
