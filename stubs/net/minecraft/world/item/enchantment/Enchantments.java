// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments: the enchantments the mod names.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

/**
 * Only these four bow enchantments exist here, unlike the game's full list.
 */
public class Enchantments {
    /** INFINITY_ARROWS */
    public static final Enchantment f_44952_ = new Enchantment(new ResourceLocation("minecraft", "infinity"));
    /** POWER_ARROWS */
    public static final Enchantment f_44988_ = new Enchantment(new ResourceLocation("minecraft", "power"));
    /** PUNCH_ARROWS */
    public static final Enchantment f_44989_ = new Enchantment(new ResourceLocation("minecraft", "punch"));
    /** FLAMING_ARROWS */
    public static final Enchantment f_44990_ = new Enchantment(new ResourceLocation("minecraft", "flame"));
}
