// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: a few vanilla blocks, registered in BuiltInRegistries.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air", new Block(0.0F, SoundType.f_56742_, RenderShape.INVISIBLE));
    /** DIAMOND_BLOCK */
    public static final Block f_50090_ = register("diamond_block", new Block(5.0F, SoundType.f_56743_, RenderShape.MODEL));
    /** CHEST: drawn by its block entity renderer, not as a model */
    public static final Block f_50087_ = register("chest", new Block(2.5F, SoundType.f_56736_, RenderShape.ENTITYBLOCK_ANIMATED));

    private static Block register(String name, Block block) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation(name), block);
    }
}
