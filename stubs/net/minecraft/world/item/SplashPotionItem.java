// Stand-in for Minecraft's net.minecraft.world.item.SplashPotionItem: the splash potion item kind (only its type is used).
package net.minecraft.world.item;

public class SplashPotionItem extends ThrowablePotionItem {
    public SplashPotionItem(Properties properties) {
        super(properties);
    }
}
