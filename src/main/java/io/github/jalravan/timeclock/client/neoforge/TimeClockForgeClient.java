/*
 * Connects the mod's client side to NeoForge's mod event bus. The client-only entry class receives
 * setup, tooltip-factory, layer-definition and key-mapping events. Setup runs the shared client
 * init on the main thread and installs the config screen factory. TCModelLayers.init runs before
 * the ClientRegisterPlatformImpl.LAYERS map is copied into the layer event, so anything it adds
 * through registerModelLayer reaches the game. Each handler is static, as the mod-bus subscriber
 * annotation requires.
 */
package io.github.jalravan.timeclock.client.neoforge;

import io.github.jalravan.timeclock.client.TimeClockClient;
import io.github.jalravan.timeclock.client.input.KeyBindings;
import io.github.jalravan.timeclock.client.platform.neoforge.ClientRegisterPlatformImpl;
import io.github.jalravan.timeclock.client.renderer.model.TCModelLayers;
import io.github.jalravan.timeclock.client.screen.ConfigMenuScreen;
import io.github.jalravan.timeclock.client.tooltip.ClientShootableItemStackTooltip;
import io.github.jalravan.timeclock.common.item.tooltip.ShootableItemStackTooltip;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.jetbrains.annotations.NotNull;

@Mod(value = "timeclock", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "timeclock", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TimeClockForgeClient {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Client setup can run alongside other mods' setup, so enqueueWork defers this block to
        // the main thread, where shared client state can be touched without racing.
        event.enqueueWork(()->{
            TimeClockClient.init();

            // Supplies the screen opened from the mod list's config button; parent is passed in
            // as the screen to return to.
            ModLoadingContext.get().registerExtensionPoint(IConfigScreenFactory.class,
                    ()->new IConfigScreenFactory() {
                        @Override
                        public @NotNull Screen createScreen(@NotNull ModContainer container, @NotNull Screen parent) {
                            return new ConfigMenuScreen(parent);
                        }
                    });
        });
    }

    @SubscribeEvent
    public static void registerTooltipComponents(RegisterClientTooltipComponentFactoriesEvent event) {
        // Each ShootableItemStackTooltip data object is turned into a
        // ClientShootableItemStackTooltip when a tooltip is drawn; without this mapping the data
        // would have no client renderer.
        event.register(ShootableItemStackTooltip.class, ClientShootableItemStackTooltip::new);
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Must come before the forEach so any layers this init records are already in the map when
        // it is read.
        TCModelLayers.init();

        // Each recorded supplier is handed to the event, which calls it to build the layer
        // definition.
        ClientRegisterPlatformImpl.LAYERS.forEach(event::registerLayerDefinition);
    }

    @SubscribeEvent
    public static void registerBindings(RegisterKeyMappingsEvent event) {
        // Key mappings only appear in the controls menu and report presses once registered here.
        event.register(KeyBindings.MODE_CHANGE);
        event.register(KeyBindings.OVERLAY_TOOLTIP);
    }

}
