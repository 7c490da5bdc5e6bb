// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType: a block's sounds (only the break sound is read).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    /** STONE */
    public static final SoundType f_56742_ = new SoundType(SoundEvent.m_262824_(new ResourceLocation("block.stone.break")));
    /** METAL */
    public static final SoundType f_56743_ = new SoundType(SoundEvent.m_262824_(new ResourceLocation("block.metal.break")));
    /** WOOD */
    public static final SoundType f_56736_ = new SoundType(SoundEvent.m_262824_(new ResourceLocation("block.wood.break")));

    private final SoundEvent breakSound;

    public SoundType(SoundEvent breakSound) {
        this.breakSound = breakSound;
    }

    /** getBreakSound */
    public SoundEvent m_56775_() {
        return breakSound;
    }
}
