// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: a named living entity with an inventory (held
// items come from it), abilities, item cooldowns, the open container menu and saved inventory. Its tick
// counts the item cooldowns down and its aiStep ticks the inventory's items, then (alive) touches the entities within 1
// block (0.5 up and down) of its box (playerTouch: an arrow in the ground is picked up there). attack (m_5706_) posts Forge's
// AttackEntityEvent first (cancelled: no attack), then hits the target with the attack damage as a player attack
// (the target's hurt knocks it back) and lets the held item react to the hit. interactOn posts Forge's
// PlayerInteractEvent.EntityInteract before the entity's own interact.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;

    /** The player's uuid is the offline-mode one made from its name. */
    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        this.eyeHeight = 1.62F;
        this.m_20084_(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.f_36095_ = new InventoryMenu(inventory, !level.m_5776_(), this);
        this.f_36096_ = f_36095_;
    }

    /** defineSynchedData: a player's own tracked values would be defined here; the stand-in tracks none more. */
    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.m_41518_();
    }

    /** aiStep: the inventory's items tick, then the living entity's step; a living player touches the entities near it. */
    @Override
    public void m_8107_() {
        inventory.m_36068_();
        super.m_8107_();
        if (m_21224_() || m_5833_()) return;
        net.minecraft.world.phys.AABB b = m_20191_();
        net.minecraft.world.phys.AABB near = new net.minecraft.world.phys.AABB(b.f_82288_ - 1.0D, b.f_82289_ - 0.5D, b.f_82290_ - 1.0D,
                b.f_82291_ + 1.0D, b.f_82292_ + 0.5D, b.f_82293_ + 1.0D);
        for (Entity e : m_9236_().m_6249_(this, near, e -> !e.m_213877_())) e.m_6123_(this);
    }

    /** actuallyHurt: the game's player spends armour, absorption and food here; the stand-in player has none. */
    @Override
    protected void m_6475_(DamageSource source, float amount) {
        super.m_6475_(source, amount);
    }

    /** attack: a melee hit on the target, unless a Forge AttackEntityEvent listener cancels it. */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        // Base attack damage only; the game adds enchantment bonus, scales by attack cooldown and
        // applies crits.
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (damage <= 0.0F) return;
        ItemStack held = m_21205_();
        if (target.m_6469_(m_269291_().m_269075_(this), damage)) {
            m_21335_(target);
            if (target instanceof LivingEntity living && !held.m_41619_()) held.m_41640_(living, this);
        }
    }

    /** interactOn: right-clicks an entity, unless a Forge EntityInteract listener cancels it (its result is returned). */
    public net.minecraft.world.InteractionResult m_36157_(Entity target, net.minecraft.world.InteractionHand hand) {
        net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract event =
                new net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        // The game then tries the held item on a living target when the entity passes; this stub
        // stops here.
        return target.m_6096_(this, hand);
    }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    public boolean m_7500_() { return abilities.f_35937_; }

    /**
     * Always false here; the game's player answers from its game mode.
     */
    public boolean m_5833_() { return false; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public SoundSource m_5720_() { return SoundSource.PLAYERS; }

    public void m_36246_(Stat<?> stat) { }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        // Armour slots read the off hand here; the game gives each armour slot its own stack.
        return slot == EquipmentSlot.MAINHAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else inventory.f_35976_.set(0, stack);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_36026_(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", Tag.TAG_COMPOUND));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
    }
}
