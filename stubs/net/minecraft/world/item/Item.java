// Stand-in for Minecraft's net.minecraft.world.item.Item: an item kind with its properties and overridable use/tooltip/tick hooks.
package net.minecraft.world.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.level.Level;

public class Item {
    final int maxStackSize;
    final int maxDamage;
    final boolean fireResistant;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.fireResistant = properties.fireResistant;
        // As Forge does: on the client dist the item hands over its client extensions (custom renderer) once.
        if (net.minecraftforge.fml.loading.FMLEnvironment.dist == net.minecraftforge.api.distmarker.Dist.CLIENT) {
            initializeClient(extensions -> this.renderProperties = extensions);
        }
    }

    private Object renderProperties;

    /** Forge: lets the item supply its client extensions (e.g. a custom renderer); none by default. */
    public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {
    }

    /** Forge: the client extensions the item supplied, or null (read through IClientItemExtensions.of). */
    public Object getRenderPropertiesInternal() {
        return renderProperties;
    }

    /** use: by default nothing happens and the held stack passes. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Passes even for food; Minecraft starts eating an edible item here.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** getDefaultAttributeModifiers(slot): what the item adds to its holder's attributes in that slot; none by default. */
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> m_7167_(
            net.minecraft.world.entity.EquipmentSlot slot) {
        return com.google.common.collect.ImmutableMultimap.of();
    }

    /** getUseDuration: ticks the item is used for when held down; 0 (not a held use) by default. */
    public int m_8105_(ItemStack stack) {
        return 0;
    }

    /** appendHoverText: adds nothing by default. */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltips, TooltipFlag flag) {
    }

    /** inventoryTick: nothing by default. */
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
    }

    /** getTooltipImage: none by default. */
    public Optional<TooltipComponent> m_142422_(ItemStack stack) {
        return Optional.empty();
    }

    /** hurtEnemy: called when a stack of this item hits a target; true if the hit counts as a use. */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /** getName: the translatable description id, e.g. item.minecraft.arrow. */
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(descriptionId());
    }

    /** getDefaultInstance */
    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    String descriptionId() {
        ResourceLocation key = BuiltInRegistries.f_257033_.m_7981_(this);
        // A '/' in the path is kept; Minecraft turns it into a dot too.
        return key == null ? "item.unregistered" : "item." + key.toString().replace(':', '.');
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean fireResistant;

        /** stacksTo */
        public Properties m_41487_(int max) {
            this.maxStackSize = max;
            return this;
        }

        /** durability: a damageable item stacks to one. */
        public Properties m_41503_(int durability) {
            this.maxDamage = durability;
            this.maxStackSize = 1;
            return this;
        }

        /** fireResistant */
        public Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }
    }
}
