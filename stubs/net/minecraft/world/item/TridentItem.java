// Stand-in for Minecraft's net.minecraft.world.item.TridentItem: the trident item kind (only its type is used).
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }
}
