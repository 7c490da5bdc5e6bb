// Stand-in for Minecraft's net.minecraft.world.item.FireChargeItem: the fire charge item kind (only its type is used).
package net.minecraft.world.item;

public class FireChargeItem extends Item {
    public FireChargeItem(Properties properties) {
        super(properties);
    }
}
