// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: an entity with health, hurt handling with
// invulnerability time and knockback from the attacker, the two hand items, its attributes (those DefaultAttributes
// gives its type, at their base values; an attribute it does not hold answers its default).
// Its tick: baseTick counts the invulnerability time down and ticks effects (none exist in the stand-in); aiStep
// glides towards a position sent by lerpTo over the given steps. startUsingItem posts Forge's
// LivingEntityUseItemEvent.Start (cancelled: no use) and then uses the item for its use duration.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

public abstract class LivingEntity extends Entity {
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private float health = 20.0F;
    protected float f_20898_;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    /** lerpSteps: ticks left to glide to the lerp target. */
    protected int f_20903_;
    private double lerpX, lerpY, lerpZ;
    private float lerpYRot, lerpXRot;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (Attribute attribute : DefaultAttributes.of(type)) attributes.put(attribute, new AttributeInstance(attribute));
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

    /** isPickable: a living entity that is still in the level can be hit (by projectiles, picks). */
    @Override
    public boolean m_6087_() { return !m_213877_(); }

    /**
     * Hurts unless invulnerable; within the invulnerability time only the part above the last hurt counts. A fresh
     * hit from an entity knocks this one back, away from the attacker.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // There is no armour, shield, Forge hurt event or death here; health only stops at 0.
        if (m_6673_(source) || m_9236_().m_5776_() || m_21224_()) return false;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) return false;
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            Entity attacker = source.m_7639_();
            if (attacker != null) {
                m_147240_(0.4D, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
            }
        }
        return true;
    }

    /** knockback: pushed away from the given direction, less by the knockback resistance. */
    public void m_147240_(double strength, double dirX, double dirZ) {
        // Minecraft posts Forge's LivingKnockBackEvent first, and for a near-zero direction it
        // still halves the velocity; here the velocity is left as it was.
        strength *= 1.0D - m_21133_(Attributes.f_22278_);
        double length = Math.sqrt(dirX * dirX + dirZ * dirZ);
        if (strength <= 0.0D || length < 1.0E-5D) return;
        double pushX = dirX / length * strength;
        double pushZ = dirZ / length * strength;
        net.minecraft.world.phys.Vec3 v = m_20184_();
        m_20334_(v.f_82479_ / 2.0D - pushX, m_20096_() ? Math.min(0.4D, v.f_82480_ / 2.0D + strength) : v.f_82480_, v.f_82481_ / 2.0D - pushZ);
    }

    // ---- ticking ----

    /** tick: the entity tick, the use of a held item counting down (it ends when the time is up), then aiStep. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Running out only clears the item; Minecraft then finishes the use with finishUsingItem.
        if (m_6117_() && --useItemRemaining == 0) useItem = ItemStack.f_41583_;
        this.m_8107_();
    }

    /** baseTick: the invulnerability time counts down and effects tick. */
    @Override
    public void m_6075_() {
        super.m_6075_();
        if (f_19802_ > 0) f_19802_--;
        this.m_21217_();
    }

    /** tickEffects: ticks the active effects; the stand-in has no effects, so there is nothing to tick. */
    protected void m_21217_() {
    }

    /** aiStep: glides one step towards the lerp target while steps are left. */
    public void m_8107_() {
        if (f_20903_ > 0) {
            double nx = m_20185_() + (lerpX - m_20185_()) / f_20903_;
            double ny = m_20186_() + (lerpY - m_20186_()) / f_20903_;
            double nz = m_20189_() + (lerpZ - m_20189_()) / f_20903_;
            // The yaw gap is not wrapped: 350 towards 10 over 2 steps passes 180 here, while
            // Minecraft wraps the gap to +20 and passes 360.
            m_146922_(m_146908_() + (lerpYRot - m_146908_()) / f_20903_);
            m_146926_(m_146909_() + (lerpXRot - m_146909_()) / f_20903_);
            --f_20903_;
            m_6034_(nx, ny, nz);
        }
    }

    /** lerpTo: glides to the sent position and rotation over the given steps (on the next aiSteps). */
    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        this.lerpYRot = yRot;
        this.lerpXRot = xRot;
        this.f_20903_ = steps;
    }

    protected void m_6475_(DamageSource source, float amount) {
        if (!m_6673_(source)) m_21153_(health - amount);
    }

    /** setLastHurtMob: nothing reads it here. */
    public void m_21335_(Entity target) { }

    public MobType m_6336_() { return MobType.f_21640_; }

    /** getAttribute: this entity's instance of the attribute, or null when it does not hold it. */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = m_21051_(attribute);
        return instance == null ? attribute.m_22082_() : instance.m_22135_();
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

    // ---- using an item (held right-click) ----

    /** startUsingItem: starts using the hand's item for its use duration, unless Forge's Start event is cancelled. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        // A duration a listener sets on the event is ignored; Forge's Minecraft uses the event's
        // duration.
        LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, stack.m_41779_());
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.useItem = stack;
        this.useItemRemaining = stack.m_41779_();
        this.usedItemHand = hand;
    }

    /** isUsingItem */
    public boolean m_6117_() {
        return !useItem.m_41619_() && useItemRemaining > 0;
    }
}
