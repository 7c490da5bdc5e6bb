// Stand-in for Minecraft's net.minecraft.world.item.Items: the vanilla items the mod names, registered in the item registry.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these items are declared and registered in this stub, unlike the game's Items class, which
 * declares every vanilla item.
 */
public class Items {
    /** AIR */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** STICK */
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    /** IRON_SWORD: attack damage 3 + the iron tier's 2 */
    public static final Item f_42383_ = register("iron_sword", new SwordItem(5.0F, new Item.Properties().m_41503_(250)));
    /** ARROW */
    public static final Item f_42412_ = register("arrow", new ArrowItem(new Item.Properties()));
    /** SPECTRAL_ARROW */
    public static final Item f_42737_ = register("spectral_arrow", new ArrowItem(new Item.Properties()));
    /** TIPPED_ARROW */
    public static final Item f_42738_ = register("tipped_arrow", new ArrowItem(new Item.Properties()));
    /** ENDER_PEARL */
    public static final Item f_42584_ = register("ender_pearl", new EnderpearlItem(new Item.Properties().m_41487_(16)));
    /** EGG */
    public static final Item f_42521_ = register("egg", new EggItem(new Item.Properties().m_41487_(16)));
    /** SPLASH_POTION */
    public static final Item f_42736_ = register("splash_potion", new SplashPotionItem(new Item.Properties().m_41487_(1)));
    /** EXPERIENCE_BOTTLE */
    public static final Item f_42612_ = register("experience_bottle", new ExperienceBottleItem(new Item.Properties()));
    /** FIRE_CHARGE */
    public static final Item f_42613_ = register("fire_charge", new FireChargeItem(new Item.Properties()));
    /** TRIDENT */
    public static final Item f_42713_ = register("trident", new TridentItem(new Item.Properties().m_41503_(250)));
    /** FIREWORK_ROCKET */
    public static final Item f_42688_ = register("firework_rocket", new FireworkRocketItem(new Item.Properties()));
    /** WITHER_SKELETON_SKULL */
    public static final Item f_42679_ = register("wither_skeleton_skull", new Item(new Item.Properties()));
    /** CREEPER_HEAD */
    public static final Item f_42682_ = register("creeper_head", new Item(new Item.Properties()));
    /** FIREWORK_STAR */
    public static final Item f_42689_ = register("firework_star", new Item(new Item.Properties()));
    /** ECHO_SHARD */
    public static final Item f_220224_ = register("echo_shard", new Item(new Item.Properties()));
    /** DIAMOND_BLOCK */
    public static final Item f_41959_ = register("diamond_block", new BlockItem(net.minecraft.world.level.block.Blocks.f_50090_, new Item.Properties()));
    /** CHEST */
    public static final Item f_42009_ = register("chest", new BlockItem(net.minecraft.world.level.block.Blocks.f_50087_, new Item.Properties()));

    private static Item register(String name, Item item) {
        BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
