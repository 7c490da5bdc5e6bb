// Stand-in for Minecraft's net.minecraft.world.item.ShearsItem: the shears item kind (only its type is used).
package net.minecraft.world.item;

public class ShearsItem extends Item {
    public ShearsItem(Properties properties) {
        super(properties);
    }
}
