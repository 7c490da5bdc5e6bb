// Stand-in for Minecraft's net.minecraft.world.item.ThrowablePotionItem: base of the thrown potion item kinds (only its type is used).
package net.minecraft.world.item;

public class ThrowablePotionItem extends Item {
    public ThrowablePotionItem(Properties properties) {
        super(properties);
    }
}
