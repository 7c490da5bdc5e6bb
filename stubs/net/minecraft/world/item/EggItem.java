// Stand-in for Minecraft's net.minecraft.world.item.EggItem: the egg item kind (only its type is used).
package net.minecraft.world.item;

public class EggItem extends Item {
    public EggItem(Properties properties) {
        super(properties);
    }
}
