// Stand-in for Forge's net.minecraftforge.event.BuildCreativeModeTabContentsEvent: mod-bus event posted
// while a creative tab's contents are built; m_246342_ (accept) adds a stack to that tab through the
// sink the host gives it.
package net.minecraftforge.event;

import java.util.function.Consumer;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final CreativeModeTab tab;
    private final Consumer<ItemStack> entries;

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, Consumer<ItemStack> entries) {
        this.tab = tab;
        this.entries = entries;
    }

    public CreativeModeTab getTab() {
        return tab;
    }

    /** accept(ItemStack) */
    public void m_246342_(ItemStack stack) {
        entries.accept(stack);
    }
}
