// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot: the hand slots of a living entity.
package net.minecraft.world.entity;

/**
 * Minecraft's enum also has FEET, LEGS, CHEST and HEAD.
 */
public enum EquipmentSlot {
    MAINHAND,
    OFFHAND
}
