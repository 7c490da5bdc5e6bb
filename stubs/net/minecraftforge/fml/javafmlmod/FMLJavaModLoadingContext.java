// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: gives the mod its
// mod event bus, which the host sets beforehand with setModEventBus (stand-in-only host API).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private static volatile IEventBus modEventBus;

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        // Throws until the host calls setModEventBus, unlike Forge's.
        if (modEventBus == null) throw new IllegalStateException("the host has not set the mod event bus");
        return modEventBus;
    }

    /** Host API (stand-in only). */
    public static void setModEventBus(IEventBus bus) {
        modEventBus = bus;
    }
}
