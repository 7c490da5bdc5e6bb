// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance: a sound being played on the client.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    /** getLocation() */
    ResourceLocation m_7904_();

    /** getPitch() */
    float m_7783_();
}
