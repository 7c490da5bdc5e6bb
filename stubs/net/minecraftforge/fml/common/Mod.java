// Stand-in for Forge's net.minecraftforge.fml.common.Mod: marks the mod's entry class, and
// @Mod.EventBusSubscriber marks a class whose static @SubscribeEvent methods the loader registers on the
// FORGE (game) or MOD bus, for the listed dists.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.minecraftforge.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

        String modid() default "";

        Bus bus() default Bus.FORGE;

        enum Bus {
            /** The game bus, MinecraftForge.EVENT_BUS. */
            FORGE,
            /** The mod's own bus, FMLJavaModLoadingContext.get().getModEventBus(). */
            MOD;
        }
    }
}
