// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper: reads a stack's "Enchantments" list of {id, lvl}.
package net.minecraft.world.item.enchantment;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    private static final ResourceLocation SHARPNESS = new ResourceLocation("minecraft", "sharpness");

    /** getItemEnchantmentLevel: the level (0 to 255) of the enchantment on the stack, 0 when absent. */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return level(enchantment.id, stack);
    }

    /** getDamageBonus: sharpness adds 0.5 per level plus 0.5. */
    public static float m_44833_(ItemStack stack, MobType mobType) {
        // The mob type is ignored here. In Minecraft smite and bane of arthropods add damage
        // against undead and arthropods.
        int sharpness = level(SHARPNESS, stack);
        return sharpness > 0 ? 0.5F * sharpness + 0.5F : 0.0F;
    }

    /** doPostHurtEffects: none of the enchantments in this stand-in reacts when the target is hurt. */
    public static void m_44823_(LivingEntity target, Entity attacker) {
    }

    /** doPostDamageEffects: none of the enchantments in this stand-in reacts after the attacker deals damage. */
    public static void m_44896_(LivingEntity attacker, Entity target) {
    }

    private static int level(ResourceLocation id, ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41782_()) return 0;
        ListTag list = stack.m_41783_().m_128437_("Enchantments", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (Objects.equals(ResourceLocation.m_135820_(entry.m_128461_("id")), id)) {
                return Math.max(0, Math.min(255, entry.m_128451_("lvl")));
            }
        }
        return 0;
    }
}
