// Stand-in for Minecraft's net.minecraft.world.item.ShieldItem: the shield item kind (only its type is used).
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Properties properties) {
        super(properties);
    }
}
