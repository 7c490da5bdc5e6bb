/*
 * Thrown orbit that carries an item, taken from the inherited item stack. On any hit, on the
 * server, it plays a sound, scatters 20 item particles from that stack and removes itself. When it
 * strikes a living entity and was thrown by a player, the entity-hit path deals damage worked out
 * from the stack like a melee swing. That is one, plus every attack-damage modifier the stack
 * gives in the main hand, plus the enchantment bonus against the target's kind, plus three.
 */
package io.github.jalravan.timeclock.common.entity;

import com.google.common.collect.Multimap;

import io.github.jalravan.timeclock.core.register.Registration;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class ThrownOrbitItemEntity extends AbstractThrownOrbitEntity {

    public ThrownOrbitItemEntity(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    public ThrownOrbitItemEntity(Level level, float initialYaw) {
        super(Registration.THROWN_ORBIT_ITEM.get(), level, initialYaw);
    }

    @Override
    protected void m_6532_(HitResult result) {
        // The parent's handling runs first on both sides, before the server-only effects and
        // removal.
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            ServerLevel level = (ServerLevel) m_9236_();
            ItemStack stack = this.m_7846_();
            double x = this.m_20185_();
            double y = this.m_20186_();
            double z = this.m_20189_();
            level.m_6263_(null, x, y, z, SoundEvents.f_12018_, SoundSource.NEUTRAL, 1.0F, 1.0F);
            level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, stack), x, y, z, 20, 0.25D, 0.25D, 0.25D, 0.15D);
            this.m_146870_();
        }
    }

    @Override
    protected float m_7139_() {
        return 0F;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity entity = result.m_82443_();
        // Only a living target of a player-owned throw takes damage, and the owner is never struck
        // by its own throw.
        if (entity instanceof LivingEntity living&&this.m_19749_() instanceof Player player&&entity!=this.m_19749_()) {
            ItemStack stack = this.m_7846_();
            float attackDamage = 1;
            float sharpness;
            Multimap<Attribute, AttributeModifier> multimap = stack.m_41638_(EquipmentSlot.MAINHAND);
            // With no attack-damage modifier the base stays at 1, so a plain item deals 1 + bonus
            // + 3.
            if (multimap.containsKey(Attributes.f_22281_)) {
                // Each modifier's m_22218_ value is added in turn; for example, modifiers
                // totalling 6 give attackDamage 7.
                for (AttributeModifier attributemodifier : multimap.get(Attributes.f_22281_)) {
                    attackDamage += (float)attributemodifier.m_22218_();
                }
            }
            sharpness = EnchantmentHelper.m_44833_(stack, living.m_6336_());
            // Example: attackDamage 7 and an enchantment bonus of 1.25 give 7 + 1.25 + 3 = 11.25.
            float damage = attackDamage + sharpness + 3;
            stack.m_41640_(living, player);
            living.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), damage);
        }
    }

}
