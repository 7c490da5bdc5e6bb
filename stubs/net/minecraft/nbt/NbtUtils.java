// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils: block states to and from NBT ({Name:"ns:id"}; these blocks have no properties).
package net.minecraft.nbt;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class NbtUtils {
    /** writeBlockState */
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        tag.m_128359_("Name", String.valueOf(id));
        return tag;
    }

    /** readBlockState: air when the tag has no known block name. */
    public static BlockState m_247651_(HolderLookup<Block> blocks, CompoundTag tag) {
        if (!tag.m_128425_("Name", Tag.TAG_STRING)) return Blocks.f_50016_.m_49966_();
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Name"));
        if (id == null) return Blocks.f_50016_.m_49966_();
        // A Properties compound in the tag is ignored, unlike Minecraft, which applies it.
        return blocks.lookup(id).map(Block::m_49966_).orElse(Blocks.f_50016_.m_49966_());
    }
}
