// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.registries.ItemRegistry: the spell scroll item.
package io.redspace.ironsspellbooks.registries;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class ItemRegistry {
    private static final Item SCROLL_ITEM = new Item(new Item.Properties());

    public static final Supplier<Item> SCROLL = () -> SCROLL_ITEM;
}
