// Stand-in for Minecraft's net.minecraft.world.entity.MobType: the creature group enchantment bonuses look at.
package net.minecraft.world.entity;

public class MobType {
    /**
     * Only one constant here; the game's class has several.
     */
    public static final MobType f_21640_ = new MobType();
}
