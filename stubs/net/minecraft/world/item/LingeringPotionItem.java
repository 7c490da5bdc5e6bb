// Stand-in for Minecraft's net.minecraft.world.item.LingeringPotionItem: the lingering potion item kind (only its type is used).
package net.minecraft.world.item;

public class LingeringPotionItem extends ThrowablePotionItem {
    public LingeringPotionItem(Properties properties) {
        super(properties);
    }
}
