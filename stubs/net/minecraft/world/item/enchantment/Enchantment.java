// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment: an enchantment, known here by its id.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantment {
    final ResourceLocation id;

    Enchantment(ResourceLocation id) {
        this.id = id;
    }
}
