// Stand-in for Minecraft's net.minecraft.world.item.ExperienceBottleItem: the bottle o' enchanting item kind (only its type is used).
package net.minecraft.world.item;

public class ExperienceBottleItem extends Item {
    public ExperienceBottleItem(Properties properties) {
        super(properties);
    }
}
