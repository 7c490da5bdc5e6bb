// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow: base damage, knockback, crit, pickup
// rule, ground state; an entity hit hurts by speed x base damage, a block hit sticks the arrow there. Its tick (while not
// in the ground) hits what this tick's move meets (Projectile.hitOnMove; a noPhysics arrow hits nothing), then moves by
// its velocity, slowed by 0.99 and pulled down by 0.05 a tick; the shake counts down.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    protected boolean f_36703_;
    public int f_36706_;
    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0D;
    private int knockback;
    private boolean crit;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        m_5602_(shooter);
        if (shooter instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    @Override
    protected void m_8097_() {
    }

    /** tick */
    @Override
    public void m_8119_() {
        m_6075_();
        if (f_36706_ > 0) f_36706_--;
        // Once in the ground the stub arrow only waits: unlike Minecraft it neither falls when its
        // block is gone nor despawns after 1200 ticks.
        if (f_36703_) return;
        HitResult hit = hitOnMove();
        if (hit.m_6662_() != HitResult.Type.MISS && !f_19794_) m_6532_(hit);
        if (m_213877_() || f_36703_) return;
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        m_20256_(new Vec3(v.f_82479_ * 0.99D, v.f_82480_ * 0.99D - 0.05D, v.f_82481_ * 0.99D));
    }

    protected abstract ItemStack m_7941_();

    public void m_36781_(double damage) { this.baseDamage = damage; }
    public double m_36789_() { return baseDamage; }
    public void m_36735_(int knockback) { this.knockback = knockback; }
    public int m_150123_() { return knockback; }
    public void m_36762_(boolean crit) { this.crit = crit; }
    public boolean m_36792_() { return crit; }
    public boolean m_36797_() { return f_19794_; }

    protected SoundEvent m_7239_() { return SoundEvents.f_11685_; }

    protected void m_7761_(LivingEntity target) {
    }

    protected boolean m_142470_(Player player) {
        switch (f_36705_) {
            case ALLOWED: return player.m_150109_().m_36054_(m_7941_());
            case CREATIVE_ONLY: return player.m_150110_().f_35937_;
            default: return false;
        }
    }

    @Override
    public void m_6123_(Player player) {
        if (!m_9236_().m_5776_() && (f_36703_ || m_36797_()) && f_36706_ <= 0 && m_142470_(player)) {
            player.m_7938_(this, 1);
            m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Vec3 v = m_20184_();
        double speed = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82480_ * v.f_82480_ + v.f_82481_ * v.f_82481_);
        int damage = (int) Math.ceil(Math.max(0.0D, Math.min(speed * baseDamage, Integer.MAX_VALUE)));
        if (crit) damage = (int) Math.min((long) damage + f_19796_.m_188503_(damage / 2 + 2), Integer.MAX_VALUE);
        Entity owner = m_19749_();
        DamageSource source = m_269291_().m_269418_(this, owner == null ? this : owner);
        if (owner instanceof LivingEntity living) living.m_21335_(target);
        // Unlike Minecraft, a burning arrow sets no target alight and there is no piercing, so a
        // successful hit always discards the arrow.
        if (target.m_6469_(source, damage)) {
            if (target instanceof LivingEntity living) {
                double horizontal = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
                if (knockback > 0 && horizontal > 0.0D) {
                    double strength = knockback * 0.6D;
                    living.m_5997_(v.f_82479_ / horizontal * strength, 0.1D, v.f_82481_ / horizontal * strength);
                }
                m_7761_(living);
            }
            m_5496_(m_7239_(), 1.0F, 1.2F / (f_19796_.m_188501_() * 0.2F + 0.9F));
            m_146870_();
        } else {
            // On a refused hit Minecraft also drops or removes a slow arrow; this stub only
            // bounces it back.
            m_20256_(v.m_82490_(-0.1D));
            m_146922_(m_146908_() + 180.0F);
            f_19859_ += 180.0F;
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        Vec3 at = result.m_82450_();
        // Minecraft keeps the offset to the hit point as motion and backs the arrow 0.05 off the
        // surface; this stub stops it exactly on the point.
        m_20256_(new Vec3(0.0D, 0.0D, 0.0D));
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_5496_(m_7239_(), 1.0F, 1.2F / (f_19796_.m_188501_() * 0.2F + 0.9F));
        f_36703_ = true;
        f_36706_ = 7;
        crit = false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("inGround", f_36703_);
        tag.m_128405_("shake", f_36706_);
        tag.m_128347_("damage", baseDamage);
        tag.m_128379_("crit", crit);
        tag.m_128405_("pickup", f_36705_.ordinal());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36703_ = tag.m_128471_("inGround");
        f_36706_ = tag.m_128451_("shake");
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
        crit = tag.m_128471_("crit");
        f_36705_ = Pickup.values()[Math.max(0, Math.min(2, tag.m_128451_("pickup")))];
    }

    public enum Pickup {
        DISALLOWED,
        ALLOWED,
        CREATIVE_ONLY
    }
}
