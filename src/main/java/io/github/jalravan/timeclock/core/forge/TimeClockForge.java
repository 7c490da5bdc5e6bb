/*
 * Sets up the Forge side of the mod when the loader constructs this entry class. The constructor
 * runs shared init, attaches the deferred registers and two setup listeners to the mod event bus,
 * and registers compatibility handlers and registries only for optional mods that are present.
 * Client-only handlers are added only on the client distribution. Packet registration waits for
 * common setup, and the capability is registered when Forge asks for it, so both happen after the
 * constructor returns.
 */
package io.github.jalravan.timeclock.core.forge;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.data.forge.TimeDataImpl;
import io.github.jalravan.timeclock.core.forge.compat.arsnouveau.registry.ArsRegistry;
import io.github.jalravan.timeclock.core.forge.compat.ironsspellbooks.event.IronsEventHandler;
import io.github.jalravan.timeclock.core.forge.compat.ironsspellbooks.registries.TCSpellRegistry;
import io.github.jalravan.timeclock.core.forge.compat.kubejs.event.KJSEventHandler;
import io.github.jalravan.timeclock.core.forge.compat.tacz.event.TaczClientEventHandler;
import io.github.jalravan.timeclock.core.forge.compat.youkaihomecoming.event.YoukaiClientEventHandler;
import io.github.jalravan.timeclock.core.platform.NetworkPlatform;
import io.github.jalravan.timeclock.core.platform.forge.NetworkPlatformImpl;
import io.github.jalravan.timeclock.core.platform.forge.RegisterPlatformImpl;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("timeclock")
public class TimeClockForge {
    /**
     * Resource identifier for the time capability, built through TimeClock.id so it carries this
     * mod's namespace.
     */
    public static final ResourceLocation TIME_CAPABILITY = TimeClock.id("time_capability");

    public TimeClockForge() {

        // Two buses are used: the mod bus carries loading and registry events, and the Forge bus
        // carries in-game events for the compat handlers.
        final var modBus = FMLJavaModLoadingContext.get().getModEventBus();
        final var coreBus = MinecraftForge.EVENT_BUS;

        // Shared init runs first, before any deferred register is attached to the mod bus.
        TimeClock.init();

        // Deferred registers must be attached to the mod bus during construction, or their entries
        // miss the registry events that follow.
        RegisterPlatformImpl.ITEMS.register(modBus);
        RegisterPlatformImpl.ENTITY_TYPES.register(modBus);
        RegisterPlatformImpl.SOUND_EVENTS.register(modBus);
        RegisterPlatformImpl.MENU_TYPES.register(modBus);
        RegisterPlatformImpl.TABS.register(modBus);

        // These listeners fire later in loading, after the constructor has finished.
        modBus.addListener(this::commonInit);
        modBus.addListener(this::registerCapabilities);
        this.registerCompatEvent(coreBus);
        this.registerCompatRegistries(modBus);

        // Keeps client-side handler classes off the Forge bus on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            this.registerCompatClientEvent(coreBus);
        }
    }

    private void commonInit(final FMLCommonSetupEvent event) {
        // Client-bound packets are registered before the general packet set.
        NetworkPlatform.registerClientPackets();
        NetworkPlatformImpl.registerPackets();
    }

    private void registerCapabilities(final RegisterCapabilitiesEvent event) {
        // Forge requires the capability's type to be registered here before it can be attached or
        // looked up.
        event.register(TimeDataImpl.class);
    }

    /**
     * Registering a class on the bus subscribes its static handler methods, and each one is added
     * only if its mod is loaded.
     */
    private void registerCompatEvent(final IEventBus coreBus) {
        if (ModList.get().isLoaded("irons_spellbooks"))
            coreBus.register(IronsEventHandler.class);

        if (ModList.get().isLoaded("kubejs"))
            coreBus.register(KJSEventHandler.class);
    }

    private void registerCompatClientEvent(final IEventBus coreBus) {
        if (ModList.get().isLoaded("youkaishomecoming"))
            coreBus.register(YoukaiClientEventHandler.class);

        if (ModList.get().isLoaded("tacz"))
            coreBus.register(TaczClientEventHandler.class);
    }

    /**
     * The spell registry hooks into the mod bus like the other deferred registers, while the Ars
     * glyph registry initialises without a bus.
     */
    private void registerCompatRegistries(final IEventBus modBus) {
        if (ModList.get().isLoaded("irons_spellbooks"))
            TCSpellRegistry.register(modBus);

        if (ModList.get().isLoaded("ars_nouveau"))
            ArsRegistry.init();
    }
}
