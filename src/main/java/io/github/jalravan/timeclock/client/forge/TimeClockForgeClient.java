/*
 * Forge client bootstrap that listens on the mod event bus. Client setup runs the shared client
 * init, then binds the orbit menu type to its screen and installs the config screen factory. The
 * other handlers feed tooltip component factories, model layer definitions and the three key
 * bindings into the matching Forge registration events.
 */
package io.github.jalravan.timeclock.client.forge;

import io.github.jalravan.timeclock.client.TimeClockClient;
import io.github.jalravan.timeclock.client.input.KeyBindings;
import io.github.jalravan.timeclock.client.platform.forge.ClientRegisterPlatformImpl;
import io.github.jalravan.timeclock.client.renderer.model.TCModelLayers;
import io.github.jalravan.timeclock.client.screen.ConfigMenuScreen;
import io.github.jalravan.timeclock.client.screen.OrbitStorageScreen;
import io.github.jalravan.timeclock.client.tooltip.ClientOrbitInventoryTooltip;
import io.github.jalravan.timeclock.client.tooltip.ClientShootableItemStackTooltip;
import io.github.jalravan.timeclock.common.item.tooltip.OrbitInventoryTooltip;
import io.github.jalravan.timeclock.common.item.tooltip.ShootableItemStackTooltip;
import io.github.jalravan.timeclock.core.register.Registration;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "timeclock", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class TimeClockForgeClient {

    @SubscribeEvent
    public static void onClientSetup(final FMLClientSetupEvent event) {
        // The work is queued with enqueueWork, which runs it on the main thread rather than on the
        // parallel setup thread. Screen and extension point registration happen there.
        event.enqueueWork(() -> {
            TimeClockClient.init();
            // Each time the server opens an ORBIT_MENU container, the client builds an
            // OrbitStorageScreen from the menu, the player inventory and the title.
            MenuScreens.m_96206_(Registration.ORBIT_MENU.get(), (menu, inventory, title) -> new OrbitStorageScreen(menu, inventory, title));
            // This gives the mod list a config button that opens ConfigMenuScreen on top of the
            // screen that was showing.
            ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class, () ->
                    new ConfigScreenHandler.ConfigScreenFactory((client, parent) -> new ConfigMenuScreen(parent)));

        });
    }

    @SubscribeEvent
    public static void registerTooltipComponents(RegisterClientTooltipComponentFactoriesEvent event) {
        // Each common tooltip data class is paired with the client component that draws it.
        event.register(ShootableItemStackTooltip.class, ClientShootableItemStackTooltip::new);
        event.register(OrbitInventoryTooltip.class, ClientOrbitInventoryTooltip::new);
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // TCModelLayers.init is called before LAYERS is iterated. Each key/value pair in LAYERS is
        // then passed to registerLayerDefinition.
        TCModelLayers.init();
        ClientRegisterPlatformImpl.LAYERS.forEach(event::registerLayerDefinition);
    }

    @SubscribeEvent
    public static void registerBindings(RegisterKeyMappingsEvent event) {
        // All three key mappings must be registered here, or Forge will not list them in the
        // controls screen.
        event.register(KeyBindings.MODE_CHANGE);
        event.register(KeyBindings.OVERLAY_TOOLTIP);
        event.register(KeyBindings.THROW_ORBIT_KEY);
    }
}
