// Stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions: client-side
// extras an item supplies through Item.initializeClient; getCustomRenderer is the item's own renderer
// (none by default). of(...) gives an item's extensions, or DEFAULT when it supplied none.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    static IClientItemExtensions of(Item item) {
        return item.getRenderPropertiesInternal() instanceof IClientItemExtensions e ? e : DEFAULT;
    }

    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.m_41720_());
    }

    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
