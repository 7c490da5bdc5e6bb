// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries: the built-in registries the code reads.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
    /** SOUND_EVENT */
    public static final MappedRegistry<SoundEvent> f_256894_ = new MappedRegistry<>(ResourceKey.m_135788_(new ResourceLocation("sound_event")));
    /** BLOCK */
    public static final MappedRegistry<Block> f_256975_ = new MappedRegistry<>(Registries.f_256747_);
    /** ITEM */
    public static final MappedRegistry<Item> f_257033_ = new MappedRegistry<>(ResourceKey.m_135788_(new ResourceLocation("item")));

    private static final List<MappedRegistry<?>> ALL = List.of(f_256894_, f_256975_, f_257033_);

    static {
        // Vanilla entries register themselves when their holder classes load; reading a field loads them.
        Object sounds = SoundEvents.f_271165_;
        Object blocks = Blocks.f_50016_;
    }

    /** Stand-in host helper: the built-in registry with this key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> byKey(ResourceKey<? extends Registry<? extends T>> key) {
        for (MappedRegistry<?> r : ALL) {
            if (r.key().equals(key)) return (MappedRegistry<T>) r;
        }
        return null;
    }
}
