// Stand-in for Minecraft's net.minecraft.world.item.EnderpearlItem: the ender pearl item kind (only its type is used).
package net.minecraft.world.item;

public class EnderpearlItem extends Item {
    public EnderpearlItem(Properties properties) {
        super(properties);
    }
}
