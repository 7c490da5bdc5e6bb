// Stand-in for Minecraft's net.minecraft.world.item.FishingRodItem: the fishing rod item kind (only its type is used).
package net.minecraft.world.item;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) {
        super(properties);
    }
}
