/*
 * Arrow-like projectile that carries a weapon stack in synced data and strikes with it. On an
 * entity hit, damage comes from its speed, m_36789_ and the server config's model size, plus a
 * random bonus when m_36792_ holds. A harmful hit applies knockback and enchantment effects and
 * wears the weapon by one, while a harmless hit restores the target's earlier fire value. A player
 * picking it up gets the weapon worn by two more. The stack is saved under WeaponItem and restored
 * only when that key holds a compound.
 */
package io.github.jalravan.timeclock.common.entity;

import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.register.Registration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class WeaponProjectile extends AbstractArrow implements ItemSupplier {

    /**
     * Synced weapon stack; m_8097_ gives it a default before the parent's data is defined, and
     * setItem replaces it.
     */
    private static final EntityDataAccessor<ItemStack> WEAPON_ITEM = SynchedEntityData.m_135353_(WeaponProjectile.class, EntityDataSerializers.f_135033_);

    public WeaponProjectile(EntityType<? extends WeaponProjectile> type, Level level) {
        super(type, level);
    }

    public WeaponProjectile(Level level, LivingEntity owner, ItemStack item) {
        super(Registration.WEAPON.get(), owner, level);
        this.setItem(item);
    }

    @Override
    protected void m_8097_() {
        this.m_20088_().m_135372_(WEAPON_ITEM, new ItemStack(Items.f_42383_));
        super.m_8097_();
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // Saved as a nested compound so m_7378_ can rebuild it with ItemStack.m_41712_.
        nbt.m_128365_("WeaponItem", this.m_7846_().m_41739_(new CompoundTag()));
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // A missing or non-compound WeaponItem keeps the default stack.
        if (nbt.m_128425_("WeaponItem", 10)) {
            this.setItem(ItemStack.m_41712_(nbt.m_128469_("WeaponItem")));
        }
    }

    @Override
    public void m_6123_(Player player) {
        // Pickup happens only on the server, and only by a player allowed to pick it up.
        if (!this.m_9236_().f_46443_ && (this.f_36703_ || this.m_36797_()) && this.f_36706_ <= 0 && this.m_150171_(player)) {
            ItemStack weapon = this.m_7941_();
            // itemstack is the one worked on, while weapon keeps the prior stack for the restore
            // below.
            ItemStack itemstack = weapon.m_41777_();
            itemstack.m_41764_(1);
            itemstack.m_41622_(2, player, user -> {
            });
            // The worn copy is what the pickup hands over; a failed pickup keeps the weapon as it was.
            this.setItem(itemstack);
            if (this.m_142470_(player)) {
                player.m_7938_(this, 1);
                this.m_146870_();
            } else {
                this.setItem(weapon);
            }
        }
    }

    protected void m_5790_(EntityHitResult hitResult) {
        Entity hit = hitResult.m_82443_();
        float speed = (float)this.m_20184_().m_82553_();
        // The raw product of speed, m_36789_ and model size is bounded to 0 through
        // Integer.MAX_VALUE before becoming an int; for example, 2.0, 2.0 and 1.5 give 6.0.
        int damage = Mth.m_14165_(Mth.m_14008_((double)speed * this.m_36789_() * TCConfig.server().entity.model_size, 0.0D, Integer.MAX_VALUE));
        if (this.m_36792_()) {
            // The bound is damage / 2 + 2, so damage 6 gives 5; adding in long and capping at
            // Integer.MAX_VALUE keeps the sum from overflowing the int.
            long bonus = this.f_19796_.m_188503_(damage / 2 + 2);
            damage = (int)Math.min(bonus + damage, Integer.MAX_VALUE);
        }

        Entity owner = this.m_19749_();
        DamageSource source;
        if (owner == null) {
            // With no owner, the projectile itself stands as both parts of the damage source.
            source = this.m_269291_().m_269418_(this,this);
        } else {
            source = this.m_269291_().m_269418_(this,owner);
            if (owner instanceof LivingEntity) {
                ((LivingEntity)owner).m_21335_(hit);
            }
        }
        // Taken before any fire is applied, so the else branch can put it back.
        int lastFire = hit.m_20094_();
        if (this.m_6060_()) {
            hit.m_20254_(5);
        }
        if (hit.m_6469_(source, damage)) {
            if (hit instanceof LivingEntity) {
                LivingEntity living = (LivingEntity)hit;
                if (this.m_150123_() > 0) {
                    // The push shrinks as the target's attribute rises and stops at 1.0 or more;
                    // for example, 0.4 leaves 60% of it.
                    double resistanceFactor = Math.max(0.0D, 1.0D - living.m_21133_(Attributes.f_22278_));
                    // The (1.0, 0.0, 1.0) factors drop the vertical part of motion before scaling
                    // by m_150123_ times 0.6 times that factor.
                    Vec3 vec3 = this.m_20184_().m_82542_(1.0D, 0.0D, 1.0D).m_82541_().m_82490_((double)this.m_150123_() * 0.6D * resistanceFactor);
                    // A projectile with no horizontal motion gives no push.
                    if (vec3.m_82556_() > 0.0D) {
                        living.m_5997_(vec3.f_82479_, 0.1D, vec3.f_82481_);
                    }
                }
                if (!this.m_9236_().f_46443_ && owner instanceof LivingEntity) {
                    EnchantmentHelper.m_44823_(living, owner);
                    EnchantmentHelper.m_44896_((LivingEntity)owner, living);
                }
                this.m_7761_(living);
                // Sent only when a server player's projectile hurts a different player and
                // m_20067_ is false.
                if (living != owner && living instanceof Player && owner instanceof ServerPlayer && !this.m_20067_()) {
                    ((ServerPlayer)owner).f_8906_.m_9829_(new ClientboundGameEventPacket(ClientboundGameEventPacket.f_132159_, 0.0F));
                }
                if (owner instanceof Player) {
                    this.m_7941_().m_41640_(living,(Player)owner);
                }
            }
            // Each harmful hit by a living owner costs the weapon one more point of wear.
            if (owner instanceof LivingEntity) {
                this.m_7941_().m_41622_(1,(LivingEntity)owner,user -> {
                });
            }
            this.m_5496_(this.m_7239_(), 1.0F, 1.2F / (this.f_19796_.m_188501_() * 0.2F + 0.9F));
        } else {
            // A hit that does no harm leaves the target's fire as it was.
            hit.m_7311_(lastFire);
        }
    }

    protected ItemStack m_7941_() {
        return this.m_7846_();
    }

    @Override
    public ItemStack m_7846_() {
        return this.m_20088_().m_135370_(WEAPON_ITEM);
    }

    public void setItem(ItemStack stack) {
        this.m_20088_().m_135381_(WEAPON_ITEM, stack);
    }

}
