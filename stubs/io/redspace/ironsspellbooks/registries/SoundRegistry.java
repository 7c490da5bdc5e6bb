// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.registries.SoundRegistry: the spell sounds
// the mod plays, each a supplier of its SoundEvent.
package io.redspace.ironsspellbooks.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundRegistry {
    public static final Supplier<SoundEvent> BLACK_HOLE_CHARGE = sound("black_hole_charge");
    public static final Supplier<SoundEvent> BLACK_HOLE_CAST = sound("black_hole_cast");
    public static final Supplier<SoundEvent> ENDER_CAST = sound("ender_cast");

    private static Supplier<SoundEvent> sound(String name) {
        SoundEvent event = SoundEvent.m_262824_(new ResourceLocation("irons_spellbooks", name));
        return () -> event;
    }
}
