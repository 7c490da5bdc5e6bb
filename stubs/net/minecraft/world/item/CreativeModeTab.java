// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab: a creative inventory tab with a generator of its items (its title
// and icon are not kept).
// Building its contents runs the generator and then, as Forge does, posts BuildCreativeModeTabContentsEvent on the mod bus.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class CreativeModeTab {
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems = List.of();

    private CreativeModeTab(Builder builder) {
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Runs the generator, then the mods' BuildCreativeModeTabContentsEvent, and keeps the items they offer, in order. */
    public void buildContents(ItemDisplayParameters parameters) {
        // Duplicates are kept; Minecraft throws when the same stack is added to a tab twice.
        List<ItemStack> items = new ArrayList<>();
        displayItemsGenerator.m_257865_(parameters, item -> items.add(new ItemStack(item)));
        FMLJavaModLoadingContext.get().getModEventBus().post(new BuildCreativeModeTabContentsEvent(this, items::add));
        displayItems = List.copyOf(items);
    }

    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public static class Builder {
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> { };

        /** title */
        public Builder m_257941_(Component title) {
            return this;
        }

        /** icon */
        public Builder m_257737_(Supplier<ItemStack> icon) {
            return this;
        }

        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        /** build */
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    public interface DisplayItemsGenerator {
        /** accept */
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public interface Output {
        /** accept: adds the item to the tab. */
        void m_246326_(Item item);
    }

    /** What the tab is built for; this stand-in carries only whether operator-only items may show. */
    public record ItemDisplayParameters(boolean hasPermissions) {
    }
}
