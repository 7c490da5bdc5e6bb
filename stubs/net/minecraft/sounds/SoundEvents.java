// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: the vanilla sounds the code plays, registered in BuiltInRegistries.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /** ARROW_HIT */
    public static final SoundEvent f_11685_ = register("entity.arrow.hit");
    /** ARROW_SHOOT */
    public static final SoundEvent f_11687_ = register("entity.arrow.shoot");
    /** EGG_THROW */
    public static final SoundEvent f_11857_ = register("entity.egg.throw");
    /** EXPERIENCE_BOTTLE_THROW */
    public static final SoundEvent f_11870_ = register("entity.experience_bottle.throw");
    /** ENDER_PEARL_THROW */
    public static final SoundEvent f_11877_ = register("entity.ender_pearl.throw");
    /** ITEM_BREAK */
    public static final SoundEvent f_12018_ = register("entity.item.break");
    /** LINGERING_POTION_THROW */
    public static final SoundEvent f_12091_ = register("entity.lingering_potion.throw");
    /** SPLASH_POTION_THROW */
    public static final SoundEvent f_12437_ = register("entity.splash_potion.throw");
    /** TRIDENT_THROW */
    public static final SoundEvent f_12520_ = register("item.trident.throw");
    /** WARDEN_SONIC_BOOM */
    public static final SoundEvent f_215771_ = register("entity.warden.sonic_boom");
    /** EMPTY */
    public static final SoundEvent f_271165_ = register("intentionally_empty");

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation(name);
        return BuiltInRegistries.f_256894_.register(id, SoundEvent.m_262824_(id));
    }
}
