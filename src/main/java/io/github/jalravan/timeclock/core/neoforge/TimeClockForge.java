/*
 * Mod entry point for NeoForge. It runs shared initialisation, attaches the deferred registers and
 * the payload listener to the mod bus, and wires optional integrations only when their mods are
 * loaded. Two buses are in play: the constructor's bus parameter is the mod bus for registries and
 * lifecycle listeners, and gameplay compat handlers go on the global NeoForge event bus.
 */
package io.github.jalravan.timeclock.core.neoforge;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.data.neoforge.TimeDataAttachment;
import io.github.jalravan.timeclock.core.neoforge.compat.arsnouveau.registry.ArsRegistry;
import io.github.jalravan.timeclock.core.neoforge.compat.ironsspellbooks.event.IronsEventHandler;
import io.github.jalravan.timeclock.core.neoforge.compat.ironsspellbooks.registries.TCSpellRegistry;
import io.github.jalravan.timeclock.core.neoforge.compat.kubejs.event.KJSEventHandler;
import io.github.jalravan.timeclock.core.platform.neoforge.NetworkPlatformImpl;
import io.github.jalravan.timeclock.core.platform.neoforge.RegisterPlatformImpl;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

@Mod("timeclock")
public class TimeClockForge {
    public static final ResourceLocation TIME_CAPABILITY = TimeClock.id("time_capability");

    @SuppressWarnings("removal")
    public TimeClockForge(IEventBus bus) {
        IEventBus eventBus = NeoForge.EVENT_BUS;

        TimeClock.init();

        // Each deferred register has to be attached to the mod bus during construction so that its
        // entries are registered when the registry events fire.
        RegisterPlatformImpl.ITEMS.register(bus);
        RegisterPlatformImpl.ENTITY_TYPES.register(bus);
        RegisterPlatformImpl.SOUND_EVENTS.register(bus);
        RegisterPlatformImpl.TABS.register(bus);
        RegisterPlatformImpl.MOB_EFFECT.register(bus);
        RegisterPlatformImpl.POTION.register(bus);
        RegisterPlatformImpl.COMPONENTS.register(bus);
        TimeDataAttachment.ATTACHMENT_TYPES.register(bus);

        bus.addListener(NetworkPlatformImpl::registerPayload);
        bus.addListener(this::commonInit);

        // The two compat calls take different buses: handlers get the game bus and registries get
        // the mod bus.
        this.registerCompatEvent(eventBus);
        this.registerCompatRegistries(bus);
        // Client-only compat registration runs only in the client distribution.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            this.registerCompatClientEvent(eventBus);
        }
    }

    /**
     * Runs at common setup, separately from the registerPayload listener that was added to the mod
     * bus.
     */
    private void commonInit(FMLCommonSetupEvent event) {
        NetworkPlatformImpl.registerPayloads();
    }

    /**
     * The handler classes are registered by class, which subscribes their static listener methods.
     * Each block runs only when the named mod is present.
     */
    private void registerCompatEvent(IEventBus bus) {
        if (ModList.get().isLoaded("irons_spellbooks")) {
            bus.register(IronsEventHandler.class);
        }

        if (ModList.get().isLoaded("kubejs")) {
            bus.register(KJSEventHandler.class);
        }
    }

    private void registerCompatClientEvent(IEventBus bus) {

    }

    /**
     * Iron's Spellbooks registrations go to the mod bus. Ars Nouveau setup takes no bus and runs
     * only if that mod is loaded.
     */
    private void registerCompatRegistries(IEventBus bus) {
        if (ModList.get().isLoaded("irons_spellbooks")) {
            TCSpellRegistry.register(bus);
        }

        if (ModList.get().isLoaded("ars_nouveau")) {
            ArsRegistry.init();
        }
    }
}
