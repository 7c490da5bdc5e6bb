// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: an entity with health, hurt handling with
// invulnerability time, the two hand items, attribute values (their defaults) and the last mob it hurt.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private float health = 20.0F;
    protected float f_20898_;
    private Entity lastHurtMob;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
    }

    // ---- health and hurting ----
    public float m_21223_() { return health; }

    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }

    public float m_21233_() { return 20.0F; }

    public boolean m_21224_() { return health <= 0.0F; }

    /** Hurts unless invulnerable; within the invulnerability time only the part above the last hurt counts. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().m_5776_() || m_21224_()) return false;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) return false;
            m_6475_(source, amount - f_20898_);
        } else {
            f_19802_ = 20;
            m_6475_(source, amount);
        }
        f_20898_ = amount;
        return true;
    }

    protected void m_6475_(DamageSource source, float amount) {
        if (!m_6673_(source)) m_21153_(health - amount);
    }

    public void m_21335_(Entity target) { this.lastHurtMob = target; }

    public Entity m_21214_() { return lastHurtMob; }

    public MobType m_6336_() { return MobType.f_21640_; }

    public double m_21133_(Attribute attribute) {
        return attribute.m_22082_();
    }

    /** Shows the pick-up to watching clients in the game; nothing to show here. */
    public void m_7938_(Entity entity, int amount) {
    }

    // ---- hands ----
    public ItemStack m_6844_(EquipmentSlot slot) { return handItems[slot.ordinal()]; }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { handItems[slot.ordinal()] = stack; }

    private static EquipmentSlot slotOf(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(slotOf(hand)); }

    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(slotOf(hand), stack); }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    public InteractionHand m_7655_() { return usedItemHand; }
}
