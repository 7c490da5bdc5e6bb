// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: an item, a count and an optional CompoundTag (damage under "Damage").
package net.minecraft.world.item;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    /** A stack of the block's item (air when no BlockItem places that block). */
    public ItemStack(net.minecraft.world.level.block.Block block) {
        this(BlockItem.BY_BLOCK.get(block), 1);
    }

    private ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** of: reads {id, Count, tag}; an unknown id gives an empty stack. */
    public static ItemStack m_41712_(CompoundTag nbt) {
        ResourceLocation id = ResourceLocation.m_135820_(nbt.m_128461_("id"));
        Item item = id == null ? null : BuiltInRegistries.f_257033_.m_7745_(id);
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, nbt.m_128451_("Count"));
        if (nbt.m_128425_("tag", Tag.TAG_COMPOUND)) stack.tag = nbt.m_128469_("tag");
        return stack;
    }

    /** save: writes {id, Count, tag (copied)} into the given tag and returns it. */
    public CompoundTag m_41739_(CompoundTag nbt) {
        nbt.m_128359_("id", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(m_41720_())));
        nbt.m_128344_("Count", (byte) count);
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        return nbt;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** is */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** grow */
    public void m_41769_(int amount) {
        m_41764_(count + amount);
    }

    /** shrink */
    public void m_41774_(int amount) {
        m_41769_(-amount);
    }

    /** getMaxStackSize */
    public int m_41741_() {
        return m_41720_().maxStackSize;
    }

    /** copy: a new stack with the same item and count and a deep copy of the tag. */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** hasTag */
    public boolean m_41782_() {
        return !m_41619_() && tag != null;
    }

    /** getTag */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** getOrCreateTagElement */
    public CompoundTag m_41698_(String key) {
        CompoundTag root = m_41784_();
        if (!root.m_128425_(key, Tag.TAG_COMPOUND)) root.m_128365_(key, new CompoundTag());
        return root.m_128469_(key);
    }

    /** getTagElement: the compound under key, or null. */
    public CompoundTag m_41737_(String key) {
        return tag != null && tag.m_128425_(key, Tag.TAG_COMPOUND) ? tag.m_128469_(key) : null;
    }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) return false;
        if (a.m_41619_() && b.m_41619_()) return true;
        return Objects.equals(a.tag, b.tag);
    }

    /** matches: same item, count and tags. */
    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    /** getHoverName: the custom name under display.Name (a JSON text) or the item's name. */
    public Component m_41786_() {
        CompoundTag display = m_41737_("display");
        if (display != null && display.m_128425_("Name", Tag.TAG_STRING)) {
            // Only a plain string or an object's translate or text key is read here, and an
            // unreadable name stays in the tag. Minecraft reads the full JSON text format and
            // removes a Name it cannot read.
            Component custom = parseName(display.m_128461_("Name"));
            if (custom != null) return custom;
        }
        return m_41720_().m_7626_(this);
    }

    private static Component parseName(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonPrimitive()) return Component.m_237113_(element.getAsString());
            if (element.isJsonObject() && element.getAsJsonObject().has("translate"))
                return Component.m_237115_(element.getAsJsonObject().get("translate").getAsString());
            if (element.isJsonObject() && element.getAsJsonObject().has("text"))
                return Component.m_237113_(element.getAsJsonObject().get("text").getAsString());
        } catch (RuntimeException e) {
            // an unreadable custom name falls back to the item's name
        }
        return null;
    }

    /** getTooltipImage */
    public Optional<TooltipComponent> m_150921_() {
        return m_41720_().m_142422_(this);
    }

    /** getAttributeModifiers: this stand-in's items carry no attribute modifiers. */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        // An AttributeModifiers list in the stack's tag is ignored here. In Minecraft that list
        // replaces the item's own modifiers.
        return m_41619_() ? ImmutableMultimap.of() : m_41720_().m_7167_(slot);
    }

    /** use: the item's right-click use. */
    public net.minecraft.world.InteractionResultHolder<ItemStack> m_41682_(net.minecraft.world.level.Level level, Player player, net.minecraft.world.InteractionHand hand) {
        return m_41720_().m_7203_(level, player, hand);
    }

    /** getUseDuration */
    public int m_41779_() {
        return m_41720_().m_8105_(this);
    }

    /** inventoryTick: lets the item act while it sits in an entity's inventory slot. */
    public void m_41666_(net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity entity, int slot, boolean selected) {
        if (!m_41619_()) m_41720_().m_6883_(this, level, entity, slot, selected);
    }

    /** hurtEnemy: lets the item react to hitting the target. */
    public void m_41640_(LivingEntity target, Player attacker) {
        m_41720_().m_7579_(this, target, attacker);
    }

    /**
     * hurtAndBreak: on the server, for a damageable item and a non-creative holder, adds damage; when it reaches the
     * item's durability the callback runs, one item is used up and the damage resets.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().m_5776_() || m_41619_() || m_41720_().maxDamage <= 0) return;
        if (entity instanceof Player player && player.m_150110_().f_35937_) return;
        // Unbreaking is not applied here. In Minecraft its level may skip points of damage.
        int damage = (tag != null ? tag.m_128451_("Damage") : 0) + amount;
        if (damage >= m_41720_().maxDamage) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    @Override
    public String toString() {
        return m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(m_41720_());
    }
}
